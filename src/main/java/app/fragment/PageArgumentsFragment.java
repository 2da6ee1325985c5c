/*
 * Reads the page layout name, deep link parameters and two search flags from the fragment
 * arguments in onCreate; with no arguments or a missing key the strings stay null and the flags
 * false.
 */
package app.fragment;

import android.os.Bundle;

public class PageArgumentsFragment extends BaseFragment {

    protected String pageLayout;
    protected String deepLinkParams;
    protected boolean isSearchDirect;
    protected boolean isSuggestedSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            pageLayout = args.getString("pageLayout");
            deepLinkParams = args.getString("deepLinkParms");
            isSearchDirect = args.getBoolean("issearchdirect");
            isSuggestedSearch = args.getBoolean("issuggestedsearch");

        }
    }

}
