/*
 * Subclass of QuestionnaireFragment that fills the fields its parent leaves for injection. On
 * creation it stores the application object and four manager singletons in inherited fields. After
 * the view exists, it looks up the progress bar, question frame and navigation buttons and binds
 * their clicks to the parent's callbacks. A per-fragment OnViewChangedNotifier ties these steps
 * together: onCreate makes it current while init_ registers this fragment with it, and
 * onViewCreated fires it so onViewChanged runs against contentView_. builder() returns a
 * FragmentBuilder_ whose build() creates this subclass and hands it the collected arguments.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.control.questionnaire.QuestionManager_;
import hu.obritor.surveycloud.control.questionnaire.ResultManager_;
import hu.obritor.surveycloud.control.questionnaire.ValidationManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionnaireFragment_
        extends QuestionnaireFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is current receive the event that
     * onViewCreated fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept for lookups; internalFindViewById returns null while it is null, that is
     * before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Backing map for the BeanHolder contract, read and written only through getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration in init_ lands on it, then
        // restores the previous one so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the managers are already assigned when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller's expected type does not match the view at that id, the
        // ClassCastException surfaces where the result is assigned.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; fragment_questionnaire is inflated only
        // as a fallback, with attachToRoot false because the fragment host attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_questionnaire, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every view reference so the destroyed hierarchy is not retained; onViewChanged
        // assigns them again when a new view is created.
        contentView_ = null;
        statusBar = null;
        frameQuestion = null;
        btnPrevious = null;
        btnNext = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        // The hosting activity is the context handed to each manager's getInstance_, so init_ must
        // run while the fragment is attached.
        questionManager = QuestionManager_.getInstance_(getActivity());
        resultManager = ResultManager_.getInstance_(getActivity());
        validationManager = ValidationManager_.getInstance_(getActivity());
        preferencesManager = PreferencesManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        // Fires onViewChanged on the registered listener, this fragment, now that contentView_ is
        // set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null here, and the matching click binding below is
        // then skipped.
        statusBar = ((ProgressBar) hasViews.internalFindViewById(R.id.statusBar));
        frameQuestion = ((FrameLayout) hasViews.internalFindViewById(R.id.frameQuestion));
        btnPrevious = ((TextView) hasViews.internalFindViewById(R.id.btnPrevious));
        btnNext = ((TextView) hasViews.internalFindViewById(R.id.btnNext));
        // The settings button has no field; it is looked up only to attach its click handler.
        View view_btnSettings = hasViews.internalFindViewById(R.id.btnSettings);
        if (view_btnSettings!= null) {
            view_btnSettings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionnaireFragment_.this.onSettingsClicked();
                }
            });
        }
        if (btnPrevious!= null) {
            btnPrevious.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionnaireFragment_.this.onPreviousClicked();
                }
            });
        }
        if (btnNext!= null) {
            btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionnaireFragment_.this.onNextClicked();
                }
            });
        }
    }

    public static QuestionnaireFragment_ .FragmentBuilder_ builder() {
        return new QuestionnaireFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<QuestionnaireFragment_ .FragmentBuilder_, QuestionnaireFragment>
    {


        @Override
        public QuestionnaireFragment build() {
            // Instantiates the subclass rather than QuestionnaireFragment so the injection and
            // view binding above take effect; args holds whatever was set through the builder.
            QuestionnaireFragment_ fragment_ = new QuestionnaireFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
