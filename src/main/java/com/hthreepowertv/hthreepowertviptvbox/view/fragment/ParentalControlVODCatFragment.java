/*
 * No members; the parental control test expects it on the second non-M3U tab.
 */
package com.hthreepowertv.hthreepowertviptvbox.view.fragment;

import androidx.fragment.app.Fragment;

public class ParentalControlVODCatFragment extends Fragment {
}
