/*
 * Subclass of AudioQFragment that fills its injected fields and views. In onCreate it makes its
 * own notifier current, registers with it, and stores the application object and the ResultDAO
 * instance in inherited fields before the parent's onCreate runs. onCreateView keeps the parent's
 * view or inflates fragment_q_audio. onViewCreated then fires the notifier, and onViewChanged
 * binds seven view fields and four click handlers before calling the parent's onViewsCreated.
 * onDestroyView clears the view fields so they can be bound again for a new view.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.ResultDAO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioQFragment_
        extends AudioQFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; this fragment registers with it in init_ and is notified from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById; null before onCreateView and after onDestroyView,
     * when lookups return null.
     */
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the duration of init_ and super.onCreate, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so scApplication and resultDAO are set before the parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException where
        // the result is assigned.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins when non-null; fragment_q_audio is inflated only as a fallback,
        // with attachToRoot false because the fragment host attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_q_audio, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops all view references so the old hierarchy is not retained; onViewChanged reassigns
        // them for the next view.
        contentView_ = null;
        questionNumberTV = null;
        questionTV = null;
        playTime = null;
        btnTakeAudio = null;
        audioBox = null;
        btnStart = null;
        btnStop = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        // The hosting activity is the context for the DAO lookup, so this runs only while
        // attached.
        resultDAO = ResultDAO_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        // Triggers onViewChanged on this fragment now that contentView_ holds the inflated layout.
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
        // An id absent from the layout leaves its field null, and the matching click binding below
        // is skipped.
        questionNumberTV = ((TextView) hasViews.internalFindViewById(R.id.questionNumberTV));
        questionTV = ((TextView) hasViews.internalFindViewById(R.id.questionTV));
        playTime = ((TextView) hasViews.internalFindViewById(R.id.playTime));
        btnTakeAudio = ((LinearLayout) hasViews.internalFindViewById(R.id.btnTakeAudio));
        audioBox = ((LinearLayout) hasViews.internalFindViewById(R.id.audioBox));
        btnStart = ((ImageView) hasViews.internalFindViewById(R.id.btnStart));
        btnStop = ((ImageView) hasViews.internalFindViewById(R.id.btnStop));
        // The delete button has no field; it is looked up only to bind its click.
        View view_btnDeleteAudio = hasViews.internalFindViewById(R.id.btnDeleteAudio);
        if (btnStart!= null) {
            btnStart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioQFragment_.this.startPlaying();
                }
            });
        }
        if (btnStop!= null) {
            btnStop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioQFragment_.this.stopPlaying();
                }
            });
        }
        if (btnTakeAudio!= null) {
            btnTakeAudio.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioQFragment_.this.onBtnTakeAudioClicked();
                }
            });
        }
        if (view_btnDeleteAudio!= null) {
            view_btnDeleteAudio.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioQFragment_.this.onBtnDeleteAudioClicked();
                }
            });
        }
        // Called last because onViewsCreated reads the text views and may call renderAudio, which
        // uses btnTakeAudio, audioBox, btnStart, btnStop and playTime.
        onViewsCreated();
    }

    public static AudioQFragment_ .FragmentBuilder_ builder() {
        return new AudioQFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<AudioQFragment_ .FragmentBuilder_, AudioQFragment>
    {


        @Override
        public AudioQFragment build() {
            // Instantiates the subclass so injection and view binding apply; args carries whatever
            // was set through the builder.
            AudioQFragment_ fragment_ = new AudioQFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
