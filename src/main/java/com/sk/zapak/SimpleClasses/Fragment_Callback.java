/*
 * Lets a fragment hand a Bundle back to its host activity.
 */
package com.sk.zapak.SimpleClasses;

import android.os.Bundle;

public interface Fragment_Callback {

    void Responce(Bundle bundle);
}
