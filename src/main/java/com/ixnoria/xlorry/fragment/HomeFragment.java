/*
 * An empty fragment, with no view or behaviour of its own.
 */
package com.ixnoria.xlorry.fragment;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {
}
