/*
 * Holds one sport as an id number, a name, an icon string and a thumbnail string, all set once at
 * construction. SportNameAdapter shows the name and uses the icon as a fallback image.
 */
package com.renvavo.ibo4k.sport.modle;

public class SportPortal {
    private String Sporticon;
    private int Sportid;
    private String Sportname;
    private String Sportthumb;


    /**
     * The argument order (id, name, icon, thumb) differs from the order the fields are declared
     * in.
     */
    public SportPortal(int Sportid,String Sportname, String Sporticon, String Sportthumb) {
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
