package mobi.ixrito.mobile.lappli.helpers;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;

/**
 * Helper for any thing relative to theming.
 */
public abstract class ThemeHelper {

    /**
     * Constant for the LogHelper add (Class name)
     */
    public static final String TAG = ThemeHelper.class.getSimpleName();

    /**
     * Save the theme
     *
     * @param pTheme theme id
     */
    public static void saveUserTheme(final int pTheme) {
        // Stored under the same file and key that getCurrentTheme reads, so the two must stay in
        // sync.
        SharedPreferencesHelper.putInteger("sgmobile_prefs_name_2", "sgmobile_prefs_name_2_0", pTheme);
    }

    /**
     * Refresh the theme to actionbar item color
     *
     * @param pWindow      current window
     * @param pCustomView  custom view of the actionbar
     * @param pIsAnimation is it animated ?
     */
    @TargetApi (Build.VERSION_CODES.KITKAT)
    public static void refreshThemeToActionBar(final Window pWindow, final View pCustomView, final boolean pIsAnimation, final AbstractSgActivity activity) {
        // On récupère les vues de l'actionbar
        final ImageView backView = (ImageView) pCustomView.findViewById(R.id.menu_item_back);
        final ImageView menuView = (ImageView) pCustomView.findViewById(R.id.menu_item_menu);
        final TextView titleView = (TextView) pCustomView.findViewById(R.id.menu_item_title);
        final ImageView logoutView = (ImageView) pCustomView.findViewById(R.id.menu_item_logout);

        // Chooses the target bar color, the title color and the icon set below; the two theme
        // color attributes are read even when only one is used.
        final boolean isAuthenticated = UserInfoHelper.isAuthenticatedPossiblyLvl2();

        int itemColorTo;
        // couleur de la barre de titre si authentifié
        final TypedValue tvAuthenticatedColor = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.theme_authenticated_ab_color, tvAuthenticatedColor, true);
        // couleur de la barre de titre si non authentifié
        final TypedValue tvUneAuthenticatedColor = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.theme_unauthenticated_ab_color, tvUneAuthenticatedColor, true);
        // Nom du thème
        final TypedValue tvThemeName = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.theme_name, tvThemeName, true);
        // Gestion de l'animation
        ValueAnimator colorAnimation, colorAnimationTitle;
        // A zero duration makes every animator below jump straight to its end color.
        int duration = 0;
        if (pIsAnimation) {
            duration = 1000;
        }

        // From API 11 the bar fades from its current background; that background must be a
        // ColorDrawable or the cast throws, and when it is null the fade starts from the
        // unauthenticated color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Animation de couleur de barre de titre
            colorAnimation = ObjectAnimator.ofInt(pCustomView, "backgroundColor",
                    new int[] {pCustomView.getBackground() != null ? ColorDrawable.class.cast(pCustomView.getBackground()).getColor() : // couleur
                            // entre 2
                            // états
                            tvUneAuthenticatedColor.data, isAuthenticated ? tvAuthenticatedColor.data : tvUneAuthenticatedColor.data });
            colorAnimation.setDuration(duration);
            // ArgbEvaluator blends each color channel separately; without it the ints would be
            // interpolated as plain numbers and pass through unrelated colors.
            colorAnimation.setEvaluator(new ArgbEvaluator());
        } else {
            // Animation depuis la couleur non authentifiée
            colorAnimation = ObjectAnimator.ofInt(pCustomView, "backgroundColor",
                    new int[] {tvUneAuthenticatedColor.data, isAuthenticated ? tvAuthenticatedColor.data : tvUneAuthenticatedColor.data });
            colorAnimation.setDuration(duration);
            colorAnimation.setEvaluator(new ArgbEvaluator());
        }
        colorAnimation.start();

        // From API 19 the content view behind the status bar gets the same fade, so the status bar
        // area matches the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Retrouve le contenu derrière la barre d'état
            final View mContent = pWindow.getDecorView().findViewById(android.R.id.content);

            // Animation de couleur de bord (barre d'état)
            final ValueAnimator colorAnimationBackGround = ObjectAnimator.ofInt(mContent, "backgroundColor",
                    new int[] {pCustomView.getBackground() != null ? ColorDrawable.class.cast(pCustomView.getBackground()).getColor() : // couleur
                            // entre 2
                            // états
                            tvUneAuthenticatedColor.data, isAuthenticated ? tvAuthenticatedColor.data : tvUneAuthenticatedColor.data });
            colorAnimationBackGround.setDuration(duration);
            colorAnimationBackGround.setEvaluator(new ArgbEvaluator());
            colorAnimationBackGround.start();
        }

        if (isAuthenticated) {
            // Les actions
            logoutView.setVisibility(View.VISIBLE);

            // La couleur du titre dans l'actionbar
            itemColorTo = SGContext.getContext().getResources().getColor(R.color.white);

            // Les logos en blanc
            backView.setImageResource(R.drawable.ic_arrow_left);
            menuView.setImageResource(R.drawable.ic_action_menu);
        }
        else {
            // Pas d'action de logout quand on est pas authentifié
            logoutView.setVisibility(View.GONE);

            // The theme must define theme_name as a string; both named themes get a dark title and
            // black icons on an unauthenticated screen.
            if (tvThemeName.string.equals(SGContext.getContext().getString(R.string.private_banking_theme_name))) {
                // La couleur du titre dans l'actionbar
                itemColorTo = SGContext.getContext().getResources().getColor(R.color.dark);

                // Les logos en noirs
                backView.setImageResource(R.drawable.ic_arrow_left_black);
                menuView.setImageResource(R.drawable.ic_action_menu_black);
            } else if (tvThemeName.string.equals(SGContext.getContext().getString(R.string.default_theme_name))) {
                // La couleur du titre dans l'actionbar
                itemColorTo = SGContext.getContext().getResources().getColor(R.color.dark);

                // Les logos en noirs
                backView.setImageResource(R.drawable.ic_arrow_left_black);
                menuView.setImageResource(R.drawable.ic_action_menu_black);
            }else {
                // Other themes only get the dark title; the back and menu icons keep whatever they
                // showed before.
                itemColorTo = SGContext.getContext().getResources().getColor(R.color.dark);
            }
        }

        // Animation de couleur du titre de l'actionbar
        colorAnimationTitle = ObjectAnimator.ofInt(titleView, "textColor",
                new int[] { titleView.getCurrentTextColor(), itemColorTo });
        colorAnimationTitle.setDuration(duration);
        colorAnimationTitle.setEvaluator(new ArgbEvaluator());
        // The title fades from its current text color, so repeated calls continue from where the
        // last one ended.
        colorAnimationTitle.start();
    }

    /**
     * Give the current theme
     * @return The theme
     */
    public static int getCurrentTheme() {

        // Falls back to DefaultAppTheme when no theme has been saved yet.
        return SharedPreferencesHelper.getInteger("sgmobile_prefs_name_2", "sgmobile_prefs_name_2_0", R.style.DefaultAppTheme);
    }
}
