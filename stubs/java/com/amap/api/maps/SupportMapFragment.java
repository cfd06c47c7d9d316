// Stand-in for AMap's map fragment (map renderer stand-in): a support-v4 Fragment; its subclass brings its own MapView.
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
