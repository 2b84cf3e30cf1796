/*
 * Holds one sport for the calendar sport list as an id number, a name, an icon string and a
 * thumbnail string, all set at construction. SportNameAdapterCalander shows the name and falls
 * back to the icon.
 */
package com.renvavo.ibo4k.sport.modle;

public class SportPortalcalander {
    private String Sporticon;
    private int Sportid;
    private String Sportname;
    private String Sportthumb;


    /**
     * The argument order is id, name, icon, thumb, so callers must not pass the icon and thumbnail
     * in field declaration order.
     */
    public SportPortalcalander(int Sportid,String Sportname, String Sporticon, String Sportthumb) {
        this.Sportid = Sportid;
        this.Sportname = Sportname;
        this.Sporticon = Sporticon;
        this.Sportthumb = Sportthumb;
    }

    public String getSporticon(){
        return Sporticon;
    }

    public int getSportid(){
        return Sportid;
    }

    public String getSportname(){
        return Sportname;
    }

    public String getSportthumb(){
        return Sportthumb;
    }

}
