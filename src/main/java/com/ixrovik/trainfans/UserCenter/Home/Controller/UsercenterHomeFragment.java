// PLACEHOLDER: replaced by the real class at merge
package com.ixrovik.trainfans.UserCenter.Home.Controller;

import android.support.v4.app.Fragment;

public class UsercenterHomeFragment extends Fragment {
}
