package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.transfer.TransferListViewBaseAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine.TransferLineViewInt;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.history.TransferAnyElementView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractTabFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Base for the transfer history tabs. Only one of the loader, the list and the empty-state view is
 * visible at a time.
 */
public abstract class AbstractTransferHistoryFragment extends AbstractTabFragment implements
		AdapterView.OnItemClickListener, TransferAnyElementView.SecondButtonListener,
		OkDialogFragment.OkDialogCallbacks {

	/** Vue affichage bouton "Effectuer un virement". */
	@BindView(R.id.fragment_transfer_history_cl_do_a_transfer)
	protected ConstraintLayout mBottomButton;
	@BindView(R.id.fragment_transfer_history_listview)
	protected StickyListHeadersListView mTransactionListView;
	@BindView(R.id.fragment_transfer_history_no_element)
	protected TransferAnyElementView mTransferAnyElementView;
	@BindView(R.id.fragment_transfer_history_progress_bar)
	protected ProgressBar mProgressBar;
	@BindView(R.id.fragment_transfer_history_no_element_group)
	protected View mNoTransferGroup;
	@BindView(R.id.fragment_transfer_history_main_layout)
	protected ConstraintLayout constraintLayout;

	/**
	 * Définit ce que les Host doivent implémenter pour traiter les évents envoyés par cette
	 * activité.
	 */
	protected TransferHistoryFragmentCallback mCallbacks = sDummyCallbacks;

	private View mMainView;

	/**
	 * Null-object callbacks. They stand in before onAttach and after onDetach, so clicks in those
	 * periods do nothing.
	 */
	private static TransferHistoryFragmentCallback sDummyCallbacks = new TransferHistoryFragmentCallback() {
		@Override
		public void onClickedOnButton1(final TransferTypeEnum type) {
		}

		@Override
		public void onClickedOnButton2(final TransferTypeEnum type) {
		}

		@Override
		public void onClickedOnTransfer(final String idTransav, final TransferTypeEnum type, final TransferStateEnumImpl state) {

		}

		@Override
		public void onValidateP2PTransfer(final String transactionId) {
		}
	};

	protected void displayLoaderView() {
		mTransactionListView.setVisibility(View.GONE);
		mTransferAnyElementView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// The host must implement TransferHistoryFragmentCallback; otherwise attaching fails at
		// once.
		if (!(context instanceof TransferHistoryFragmentCallback)) {
			throw new IllegalStateException("Hosting context must implements fragment callbacks");
		}

		mCallbacks = (TransferHistoryFragmentCallback) context;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		// The tab host detaches a tab's fragment and attaches it again: the view made the first time
		// is given again, with what it shows.
		if (mMainView == null) {
			mMainView = inflater.inflate(R.layout.fragment_transfer_history, container, false);
			ButterKnife.bind(this, mMainView);
			// The view starts in the loading state until a subclass calls setUpListViewData or
			// setUpAnyTransactionView.
			displayLoaderView();
		}
		return mMainView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		this.hideLoadingActionBar();
		// Reset to the dummy so the fragment keeps no reference to the detached host.
		mCallbacks = sDummyCallbacks;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		// Expects the list adapter to be a TransferListViewBaseAdapter. Only rows whose transfer is a
		// TransferLineEntry open a detail; other rows are ignored.
		final TransferLineViewInt currentTransfer = getTransferAdapter().getItem(position);
		if (currentTransfer.getModel() instanceof TransferLineEntry) {
			mCallbacks.onClickedOnTransfer(((TransferLineEntry) currentTransfer.getModel()).getIdTransactionStr(), currentTransfer.getModel().getTransferType(), currentTransfer.getModel().getTransferState());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.transfer_history_fragment_main_title));
	}

	/**
	 * Affiche la vue d'absence d'éléments.
	 *
	 * @param text Le premier text
	 * @param message Le message
	 * @param button1Text Le text du premier bouton
	 * @param drawableId L'iconne de la vue
	 */
	protected void setUpAnyTransactionView(final String text, final String message,
										   final String button1Text, final int drawableId) {
		// Hides the loader and the list before showing the empty view.
		hideLoadingActionBar();
		mProgressBar.setVisibility(View.GONE);
		mTransactionListView.setVisibility(View.GONE);
		mTransferAnyElementView.setVisibility(View.VISIBLE);
		mTransferAnyElementView.bindElement(this, text, message, button1Text, drawableId);
	}

	/**
	 * Lie l'affichage et la liste.
	 *
	 * @param listener Le listener associé à la liste
	 * @param listAdapter L'adapter associé à la liste
	 */
	protected void setUpListViewData(final AdapterView.OnItemClickListener listener,
			final TransferListViewBaseAdapter listAdapter) {
		// Mirror of setUpAnyTransactionView: hides the loader and the empty view before showing
		// the list.
		hideLoadingActionBar();
		mProgressBar.setVisibility(View.GONE);
		mTransferAnyElementView.setVisibility(View.GONE);
		mTransactionListView.setVisibility(View.VISIBLE);

		mTransactionListView.setAdapter(listAdapter);
		mTransactionListView.setOnItemClickListener(listener);

		listAdapter.notifyDataSetChanged();
		mTransactionListView.invalidate();
	}

	/**
	 * Fonction de récupération de l'adapter. La cast est fait dans cette fonction.
	 */
	protected TransferListViewBaseAdapter getTransferAdapter() {
		// Throws ClassCastException if an adapter of another type was set.
		return (TransferListViewBaseAdapter) mTransactionListView.getAdapter();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClickedOnButton2() {
	}

	@Override
	public void onCrossClicked(final int code) {
	}

	@Override
	public void onOk(final int code) {
	}

	public interface TransferHistoryFragmentCallback {
		/**
		 * Callback appelé lorsque l'on clique sur le bouton premier du composant
		 * {@link TransferAnyElementView} présent en cas d'absence d'éléments d'historique.
		 *
		 * @param type Le type du transfert
		 */
		void onClickedOnButton1(TransferTypeEnum type);

		/**
		 * Callback appelé lorsque que l'on clique sur le bouton deuxième du composant
		 * {@link TransferAnyElementView} présent en cas d'absence d'éléments d'historique..
		 *
		 * @param type Le type du transfert
		 */
		void onClickedOnButton2(TransferTypeEnum type);

		/**
		 * <p>Permet d'appeler l'action de consultation d'un virement</p>
		 *
		 * @param idTransaction L'id de la transaction à consulter
		 * @param transferType Le type du transfert
		 * @param state Status du transfert
		 */
		void onClickedOnTransfer(String idTransaction, TransferTypeEnum transferType, TransferStateEnumImpl state);

		/**
		 * A P2P transfer that its recipient accepted is to be validated with the security pass:
		 * its transaction is sent to the device.
		 *
		 * @param transactionId The security pass transaction
		 */
		void onValidateP2PTransfer(String transactionId);
	}
}
