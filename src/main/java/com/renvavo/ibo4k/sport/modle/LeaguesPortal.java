/*
 * Holds one league as an id number, a name, an alternate name and a sport, all set once at
 * construction. LeaguesAdapter shows the name and the sport.
 */
package com.renvavo.ibo4k.sport.modle;

public class LeaguesPortal {
    private int midLeague;
    private String mstrLeague;
    private String mstrLeagueAlternate;
    private String mstrSport;

    public LeaguesPortal(int midLeague, String mstrLeague, String mstrLeagueAlternate, String mstrSport) {
        this.midLeague = midLeague;
        this.mstrLeague = mstrLeague;
        this.mstrLeagueAlternate = mstrLeagueAlternate;
        this.mstrSport = mstrSport;
    }

    /**
     * Returns mstrLeague, which LeaguesAdapter shows and filters on.
     */
    public String getNameLeague() {
        return mstrLeague;
    }

    /**
     * Returns mstrSport, which LeaguesAdapter shows as the row's second line.
     */
    public String getSportLeague() {
        return mstrSport;
    }

    public int getidLeague() {
        return midLeague;
    }

    public String getstrLeagueAlternate() {
        return mstrLeagueAlternate;
    }
}
