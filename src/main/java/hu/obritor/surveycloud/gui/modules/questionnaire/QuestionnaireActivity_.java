/*
 * Concrete subclass that wires QuestionnaireActivity at runtime. onCreate installs this activity's
 * own view-changed notifier, then injects the application object, managers, DAOs and the question
 * id extra, and requests a titleless window. It then runs the parent onCreate, restores the
 * previous notifier and sets the layout. Each setContentView overload fires onViewChanged, which
 * looks up the questionnaire fragment and only then calls onViewsCreated. The fragment is
 * therefore started after both injection and layout are done. The nested builder creates launch
 * intents that carry the question id and starts them from a context, a platform fragment or an
 * androidx fragment.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.modules.ModuleManager_;
import hu.obritor.surveycloud.control.questionnaire.QuestionManager_;
import hu.obritor.surveycloud.db.dao.ContactSheetItemDAO_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionnaireActivity_ extends QuestionnaireActivity implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String QUESTION_ID_EXTRA = "question_id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans are kept per class. A second put for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the listener registered in init_ goes to this activity.
        // The previous notifier is put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before the parent onCreate runs, so they are already set for
        // anything that runs during it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. Notification still works because
        // it goes through this activity's own notifier field.
        setContentView(R.layout.activity_questionnaire);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type fails with ClassCastException at the caller, not
        // here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.scApplication = SCApplication_.getInstance();
        this.questionManager = QuestionManager_.getInstance_(this);
        this.moduleManager = ModuleManager_.getInstance_(this);
        this.contactSheetItemDAO = ContactSheetItemDAO_.getInstance_(this);
        this.setTaskDAO = SetTaskDAO_.getInstance_(this);
        injectExtras_();
        // Window features must be requested before any content is added, so this has to run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change notifies the listeners. The fragment lookup and onViewsCreated
        // therefore run again each time the content is replaced.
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

    public static QuestionnaireActivity_.IntentBuilder_ intent(Context context) {
        return new QuestionnaireActivity_.IntentBuilder_(context);
    }

    public static QuestionnaireActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new QuestionnaireActivity_.IntentBuilder_(supportFragment);
    }

    public static QuestionnaireActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new QuestionnaireActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never registered with putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> returnType, T bean) {
        beans_.put(returnType, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup uses the platform fragment manager. If the layout has no fragment with this
        // id, the field is null when onViewsCreated uses it.
        questionnaireFragment = ((QuestionnaireFragment) findNativeFragmentById(R.id.questionnaireFragment));
        onViewsCreated();
    }

    private android.app.Fragment findNativeFragmentById(int itemId) {
        return getFragmentManager().findFragmentById(itemId);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The field is only overwritten when the key is present. Otherwise it keeps its
            // earlier value, which is 0 on first launch.
            if (extras_.containsKey(QUESTION_ID_EXTRA)) {
                questionId= extras_.getLong(QUESTION_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent updates questionId, but onViewsCreated is not called again, so the
        // running fragment does not see the new id.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuestionnaireActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionnaireActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuestionnaireActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), QuestionnaireActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public QuestionnaireActivity_.IntentBuilder_ questionId(long questionId) {
            // Stores the id as a long under the same key that injectExtras_ reads.
            return super.extra(QUESTION_ID_EXTRA, questionId);
        }

    }

}
