// PLACEHOLDER: replaced by the real class at merge
package com.ixrovik.trainfans.Recovery.Controller;

import android.support.v4.app.Fragment;

public class RecoveryHomeFragment extends Fragment {
}
