package com.renvavo.ibo4k.sport.modle;

/**
 * One league, with its id, name, alternate name and sport.
 */
public class LeaguesPortal {
    private int midLeague;
    private String mstrLeague;
    private String mstrLeagueAlternate;
    private String mstrSport;

    public LeaguesPortal(int midLeague, String mstrLeague, String mstrLeagueAlternate, String mstrSport) {

    }

    public String getNameLeague() {
        return "";
    }

    public String getSportLeague() {
        return mstrSport;
    }

    public int getidLeague() {
        return 0;
    }

    public String getstrLeagueAlternate() {
        return "";
    }
}
