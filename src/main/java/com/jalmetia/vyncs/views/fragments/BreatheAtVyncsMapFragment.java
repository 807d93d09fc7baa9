/*
 * Supplies an inherited WebView screen for map pages: its layout, placeholder, WebView, title and
 * URL. The URL is a host prefix chosen by the release flag, plus a page path picked from the
 * inherited urlType. A type matching none of the three regional paths yields the world map.
 */
package com.jalmetia.vyncs.views.fragments;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;

public class BreatheAtVyncsMapFragment extends VyncsWebViewFragment {
    private static final String TAG = "BreatheMap";
    /**
     * The release flag chooses between the production and staging map hosts.
     */
    private static String URL_PREFIX = ProjectConstants.FOR_RELEASE? "https://maps.example/": "http://staging.example:8082/";
    public static final String TYPE_USA = "vyncs2.0/breathe@vyncs/USAMaps.htm";
    public static final String TYPE_INDIA = "vyncs2.0/breathe@vyncs/IndiaMaps.htm";
    public static final String TYPE_CANADA = "vyncs2.0/breathe@vyncs/CanadaMaps.htm";
    public static final String TYPE_WORLD = "vyncs2.0/breathe@vyncs/worldmap.aspx";

    @BindView(R.id.placeholder_view)
    ConstraintLayout placeholderView;

    @BindView(R.id.web_view)
    WebView webview;


    public BreatheAtVyncsMapFragment() {
    }

    /**
     * The map type goes into the arguments through the inherited getArgsBundle helper.
     */
    public static BreatheAtVyncsMapFragment newInstance(String type) {
        BreatheAtVyncsMapFragment fragment = new BreatheAtVyncsMapFragment();
        fragment.setArguments(getArgsBundle(type));
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_breathe_at_vyncs_map;
    }

    @Override
    public ConstraintLayout placeHolderView() {
        return placeholderView;
    }

    @Override
    public WebView webView() {
        return webview;
    }

    @Override
    public String getUrl() {
        // The checks run Canada, then India, then USA, ignoring case. For example, TYPE_INDIA
        // gives the prefix plus the India page, while null or any other value gives the prefix
        // plus TYPE_WORLD.
        return (TYPE_CANADA.equalsIgnoreCase(urlType))?
                URL_PREFIX + TYPE_CANADA :
                (TYPE_INDIA.equalsIgnoreCase(urlType))?
                        URL_PREFIX + TYPE_INDIA :
                        (TYPE_USA.equalsIgnoreCase(urlType))?
                                URL_PREFIX + TYPE_USA :
                                URL_PREFIX + TYPE_WORLD;
    }

    @Override
    public String title() {
        return "Breathe@Vyncs";
    }

    @Override
    public String tag() {
        return TAG;
    }
}
