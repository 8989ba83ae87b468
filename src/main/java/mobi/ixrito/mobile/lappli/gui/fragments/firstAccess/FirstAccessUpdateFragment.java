/*
 * Screen shown after an update, presenting four feature rows (design, activity, transfers,
 * contact) and a pass button. onCreateView inflates the layout, keeps the four rows in fields,
 * then calls setupViews. setupViews fills each row's logo, title and text sub-views and gives each
 * row a click listener. The pass button hands control to the activity's back handling. onResume
 * sends a page tag with an update suffix.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Introduction fragment for update, display a message telling about the update to user.
 */
public class FirstAccessUpdateFragment extends AbstractSgFragment {

    /* Views */
    private RelativeLayout mDesignButton;
    /**
     * One row per feature; the rows contain the same child ids, so their children are looked up
     * within each row rather than from rootView.
     */
    private RelativeLayout mActivityButton;
    private RelativeLayout mTransfersButton;
    private RelativeLayout mContactButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_first_access_update, container, false);

        mDesignButton = (RelativeLayout) rootView.findViewById(R.id.fragment_first_access_update_design_button);
        mActivityButton = (RelativeLayout) rootView.findViewById(R.id.fragment_first_access_update_activity_button);
        mTransfersButton = (RelativeLayout) rootView.findViewById(R.id.fragment_first_access_update_transfers_button);
        mContactButton = (RelativeLayout) rootView.findViewById(R.id.fragment_first_access_update_contact_button);

        // Leaving goes through onBackPressed, so the activity's own back handling decides what
        // comes next.
        rootView.findViewById(R.id.fragment_first_access_update_pass_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

        // Must come after the findViewById calls above, because setupViews dereferences the four
        // row fields.
        setupViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as the welcome screen, with a suffix argument that tells this
        // update screen apart.
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_premier_lancement), getString(R.string.stat_first_access_suffix_MAJ_depuis_V2));
    }

    /**
     * Each row reuses the ids button_first_access_button_logo, button_first_access_button_title
     * and button_first_access_button_text, so the same three lookups, scoped to the row, are
     * repeated with a different icon and two string resources.
     */
    private void setupViews() {
        /** DESIGN button **/
        ImageView designLogo = (ImageView) mDesignButton.findViewById(R.id.button_first_access_button_logo);
        // The logo, title and text are set from resources; the other three blocks differ only in
        // the row and the resources used.
        designLogo.setImageResource(R.drawable.ic_action_design_red);
        TextView designTitle = (TextView) mDesignButton.findViewById(R.id.button_first_access_button_title);
        designTitle.setText(R.string.first_access_update_design_title);
        TextView designText = (TextView) mDesignButton.findViewById(R.id.button_first_access_button_text);
        designText.setText(R.string.first_access_update_design_text);

        /** ACTIVITY button **/
        ImageView activityLogo = (ImageView) mActivityButton.findViewById(R.id.button_first_access_button_logo);
        activityLogo.setImageResource(R.drawable.ic_action_activity_red);
        TextView activityTitle = (TextView) mActivityButton.findViewById(R.id.button_first_access_button_title);
        activityTitle.setText(R.string.first_access_update_activity_title);
        TextView activityText = (TextView) mActivityButton.findViewById(R.id.button_first_access_button_text);
        activityText.setText(R.string.first_access_update_activity_text);

        /** TRANSFERS button **/
        ImageView transfersLogo = (ImageView) mTransfersButton.findViewById(R.id.button_first_access_button_logo);
        transfersLogo.setImageResource(R.drawable.ic_action_transfers_red);
        TextView transfersTitle = (TextView) mTransfersButton.findViewById(R.id.button_first_access_button_title);
        transfersTitle.setText(R.string.first_access_update_transfers_title);
        TextView transfersText = (TextView) mTransfersButton.findViewById(R.id.button_first_access_button_text);
        transfersText.setText(R.string.first_access_update_transfers_text);

        /** CONTACT button **/
        ImageView contactLogo = (ImageView) mContactButton.findViewById(R.id.button_first_access_button_logo);
        contactLogo.setImageResource(R.drawable.ic_action_mail_red);
        TextView contactTitle = (TextView) mContactButton.findViewById(R.id.button_first_access_button_title);
        contactTitle.setText(R.string.first_access_update_contact_title);
        TextView contactText = (TextView) mContactButton.findViewById(R.id.button_first_access_button_text);
        contactText.setText(R.string.first_access_update_contact_text);

        /** DESIGN button **/
        mDesignButton.setOnClickListener(new View.OnClickListener() {
            // The handler body is empty; setting a listener still makes the row clickable, but a
            // tap performs no action.
            @Override
            public void onClick(View view) {
            }
        });

        /** ACTIVITY button **/
        mActivityButton.setOnClickListener(new View.OnClickListener() {
            // Empty handler, as for the design row.
            @Override
            public void onClick(View view) {
            }
        });

        /** TRANSFERS button **/
        mTransfersButton.setOnClickListener(new View.OnClickListener() {
            // Empty handler, as for the design row.
            @Override
            public void onClick(View view) {
            }
        });

        /** CONTACT button **/
        mContactButton.setOnClickListener(new View.OnClickListener() {
            // Empty handler, as for the design row.
            @Override
            public void onClick(View view) {
            }
        });
    }
}
