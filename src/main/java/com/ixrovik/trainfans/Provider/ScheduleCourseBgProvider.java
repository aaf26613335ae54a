/*
 * Picks a course-block background drawable at random for schedule cells.
 */
package com.ixrovik.trainfans.Provider;

import com.ixrovik.trainfans.R;

public class ScheduleCourseBgProvider {

    public static int getRandomCourseBg(){

        // Math.random() is in [0,1), so the cast yields 1 to 4. For example, 0.6 gives 3.4, which
        // truncates to 3 and takes the default branch, as 4 also does.
        int index = (int) (Math.random()*4 + 1);
        int result = 0;
        switch (index){
            case 0:
                result = R.drawable.bg_courselayble_8f6fe9;
                break;
            case 1:
                result = R.drawable.bg_courselayble_15b98b;
                break;
            case 2:
                result = R.drawable.bg_courselayble_529ce7;
                break;
            default:
                result = R.drawable.bg_courselayble_f1b461;
        }
        return  result;
    }
}
