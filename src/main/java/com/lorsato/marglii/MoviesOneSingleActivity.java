package com.lorsato.marglii;

/**
 * The movie page on TV and tablet: the same page, extras and play button as MoviesM3uDetailActivity.
 */
public class MoviesOneSingleActivity extends MoviesM3uDetailActivity {
}
