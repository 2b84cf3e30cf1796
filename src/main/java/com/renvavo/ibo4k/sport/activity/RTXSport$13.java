package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.sport.modle.LeaguesPortal;
import com.renvavo.ibo4k.sport.utilis.FavoritesManager;

/**
 * Long-press handler. Its boolean result tells Android whether the long press was consumed.
 */
class RTXSport$13 implements AdapterView.OnItemLongClickListener {
    final /* synthetic */ RTXSport this$0;

    RTXSport$13(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LeaguesPortal league = this$0.leaguesAdapter.getItem(position);
        if (FavoritesManager.isFavoriteLeague(league)) {
            FavoritesManager.removeFavoriteLeague(this$0, league);
            Toast.makeText(this$0, this$0.getString(R.string.sport_fav_removed, league.getNameLeague()), Toast.LENGTH_SHORT).show();
        } else {
            FavoritesManager.addFavoriteLeague(this$0, league);
            Toast.makeText(this$0, this$0.getString(R.string.sport_fav_added, league.getNameLeague()), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
