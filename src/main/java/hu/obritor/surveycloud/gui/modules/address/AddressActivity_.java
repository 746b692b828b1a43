/*
 * Wires AddressActivity at run time by creating its injected beans, reading the three boolean
 * extras, binding its views and click handlers, and only then calling onViewsCreated. In onCreate,
 * this activity's view notifier is installed, beans and extras are injected and the window feature
 * is requested before the superclass runs. setContentView then fires the notifier, whose callback
 * onViewChanged looks up views and attaches listeners. A nested builder creates intents for this
 * activity carrying the extras and starts it from a context, a platform fragment or a support
 * fragment.
 */
package hu.obritor.surveycloud.gui.modules.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.modules.ModuleManager_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressActivity_ extends AddressActivity implements BeanHolder, HasViews, OnViewChangedListener {

	public static final String SHOW_SWITCHER_EXTRA = "show_switcher";

	public static final String SHOW_PLUS_BUTTON_EXTRA = "show_plus_button";

	public static final String CONFIRM_EXTRA = "confirm";

	/**
	 * Per-activity notifier fired by every setContentView overload; beans_ holds beans registered
	 * for this activity through BeanHolder.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped for this activity's own while beans are created, so view
		// listeners registered during init_, this activity included, attach here; the previous
		// notifier is then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout last triggers onViewChanged, so view binding and onViewsCreated run
		// only after beans and extras are in place.
		setContentView(R.layout.activity_address);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.scApplication = SCApplication_.getInstance();
		this.moduleManager = ModuleManager_.getInstance_(this);
		// Each call builds a new adapter instance, which loads its address list at once.
		this.addressAdapter = AddressAdapter_.getInstance_(this, null);
		this.taskDAO = TaskDAO_.getInstance_(this);
		this.addressDAO = AddressDAO_.getInstance_(this);
		this.preferencesManager = PreferencesManager_.getInstance_(this);
		injectExtras_();
		// Requested here, before any content is set, because Android rejects window features
		// requested after the content view exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	public <T> T getBean(Class<T> cls) {
		return (T) beans_.get(cls);
	}

	@Override
	public <T> void putBean(Class<T> cls, T t) {
		beans_.put(cls, t);
	}

	/**
	 * Resolves each view by id, then attaches click listeners only to views that were found, so a
	 * layout lacking one leaves that handler unset instead of failing. onViewsCreated runs last,
	 * once every view field is assigned.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		btnNewAddress = hasViews.internalFindViewById(R.id.btnNewAddress);
		filterPanel = hasViews.internalFindViewById(R.id.filterPanel);
		btnMapView = hasViews.internalFindViewById(R.id.btnMapView);
		cbOpen = hasViews.internalFindViewById(R.id.cbOpen);
		cbSuspended = hasViews.internalFindViewById(R.id.cbSuspended);
		cbSuccessful = hasViews.internalFindViewById(R.id.cbSuccessful);
		cbUnsuccessful = hasViews.internalFindViewById(R.id.cbUnsuccessful);
		listAddress = hasViews.internalFindViewById(R.id.listAddress);
		View view_btnFilter = hasViews.internalFindViewById(R.id.btnFilter);
		if (view_btnFilter != null) {
			view_btnFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressActivity_.this.onBtnFilterClicked();
				}
			});
		}
		if (cbOpen != null) {
			cbOpen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressActivity_.this.onBtnOpenClicked();
				}
			});
		}
		if (cbSuspended != null) {
			cbSuspended.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressActivity_.this.onBtnSuspendedClicked();
				}
			});
		}
		if (cbSuccessful != null) {
			cbSuccessful.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressActivity_.this.onBtnSuccessfulClicked();
				}
			});
		}
		if (cbUnsuccessful != null) {
			cbUnsuccessful.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressActivity_.this.onBtnUnsuccessfulClicked();
				}
			});
		}
		if (btnMapView != null) {
			btnMapView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressActivity_.this.onBtnMapViewClicked();
				}
			});
		}
		if (btnNewAddress != null) {
			btnNewAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressActivity_.this.onBtnNewAddressClicked();
				}
			});
		}
		onViewsCreated();
	}

	/**
	 * Only keys present in the bundle overwrite the fields; a missing key or a null bundle keeps
	 * the current value, which starts as false.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(SHOW_SWITCHER_EXTRA)) {
				showSwitcher = extras_.getBoolean(SHOW_SWITCHER_EXTRA);
			}
			if (extras_.containsKey(SHOW_PLUS_BUTTON_EXTRA)) {
				showPlusButton = extras_.getBoolean(SHOW_PLUS_BUTTON_EXTRA);
			}
			if (extras_.containsKey(CONFIRM_EXTRA)) {
				confirm = extras_.getBoolean(CONFIRM_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Re-reading extras keeps the fields in step with a later intent, but views already
		// configured by onViewsCreated are not updated.
		super.setIntent(newIntent);
		injectExtras_();
	}

	/**
	 * Fluent builder for intents to this activity; the constructor used decides which component
	 * starts it and receives any result.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;

		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AddressActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), AddressActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), AddressActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						fragment_.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment_.startActivityForResult(intent, requestCode);
					}
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							context.startActivity(intent, lastOptions);
						} else {
							context.startActivity(intent);
						}
					}
				}
			}
			return new PostActivityStarter(context);
		}

		/**
		 * Each setter stores one boolean extra under the key injectExtras_ reads back.
		 */
		public IntentBuilder_ showSwitcher(boolean showSwitcher) {
			return super.extra(SHOW_SWITCHER_EXTRA, showSwitcher);
		}

		public IntentBuilder_ showPlusButton(boolean showPlusButton) {
			return super.extra(SHOW_PLUS_BUTTON_EXTRA, showPlusButton);
		}

		public IntentBuilder_ confirm(boolean confirm) {
			return super.extra(CONFIRM_EXTRA, confirm);
		}
	}
}
