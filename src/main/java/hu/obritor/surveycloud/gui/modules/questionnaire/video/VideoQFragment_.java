/*
 * Binds the video question fragment to the Android lifecycle. onCreate injects the application and
 * ResultDAO and registers for view notifications. onViewCreated then triggers onViewChanged, which
 * looks up the views by id, attaches the click handlers and finally calls onViewsCreated.
 * onDestroyView drops every view reference, and the nested builder creates instances of this
 * subclass carrying arguments.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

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

public final class VideoQFragment_ extends VideoQFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in only around init_, so registration in init_
        // attaches this fragment to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, which the null checks in
        // onViewChanged tolerate.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_q_video, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;

        questionNumberTV = null;
        questionTV = null;
        btnTakeVideo = null;
        videoBox = null;
        videoView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        // getActivity is available in onCreate because a fragment is attached before it is
        // created.
        resultDAO = ResultDAO_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after the view exists is what binds the fields and runs onViewsCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        questionNumberTV = (TextView) hasViews.internalFindViewById(R.id.questionNumberTV);
        questionTV = (TextView) hasViews.internalFindViewById(R.id.questionTV);
        btnTakeVideo = (LinearLayout) hasViews.internalFindViewById(R.id.btnTakeVideo);
        videoBox = (FrameLayout) hasViews.internalFindViewById(R.id.videoBox);
        videoView = (VideoView) hasViews.internalFindViewById(R.id.videoView);
        View view_btnDeleteVideo = hasViews.internalFindViewById(R.id.btnDeleteVideo);

        // Click handlers are attached only when the layout contains the view.
        if (btnTakeVideo != null) {
            btnTakeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoQFragment_.this.onBtnTakeVideoClicked();
                }
            });
        }

        if (view_btnDeleteVideo != null) {
            view_btnDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoQFragment_.this.onBtnDeleteVideoClicked();
                }
            });
        }

        // Runs last, so onViewsCreated sees every view field already bound.
        onViewsCreated();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VideoQFragment> {

        @Override
        public VideoQFragment build() {
            VideoQFragment_ fragment_ = new VideoQFragment_();
            // args holds whatever was set on the builder before build.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
