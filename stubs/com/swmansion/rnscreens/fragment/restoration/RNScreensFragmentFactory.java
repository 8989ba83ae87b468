/* Stand-in for the npm module react-native-screens (served as Android sources only): its fragment factory. */
package com.swmansion.rnscreens.fragment.restoration;

import androidx.fragment.app.FragmentFactory;

/** Builds the fragments that the activity restores; the screens' own fragments are made by React. */
public class RNScreensFragmentFactory extends FragmentFactory {
}
