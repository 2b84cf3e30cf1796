/*
 * Holds one date string, set once at construction and shown by CalanderDateAdapter.
 */
package com.renvavo.ibo4k.sport.modle;

public class CalanderDatePortal {
    private String mDate;

    public CalanderDatePortal(String date){
        this.mDate = date;
    }

    public String getmDate(){
        return mDate;
    }
}
