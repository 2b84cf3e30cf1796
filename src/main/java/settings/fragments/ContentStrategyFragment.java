package settings.fragments;

import com.lorsato.marglii.R;

/**
 * Settings page choosing how content loads: fetched again on each open or kept from the last full load, stored as "loadonruntime" or "loadallinone" under
 * "contenttype" in "sortContentPreferences".
 */
public class ContentStrategyFragment extends TwoChoiceFragment {
    public ContentStrategyFragment() {
        // With nothing stored, the first choice, "loadonruntime", is shown checked.
        super(R.layout.fragment_content_strategy_tv, R.layout.fragment_content_strategy, R.layout.fragment_content_strategy_mobile, "sortContentPreferences", "contenttype", "loadonruntime", "loadallinone");
    }
}
