/*
 * Wires a PhotoQFragment at runtime through the AndroidAnnotations API. onCreate injects the
 * application and the result DAO, and onCreateView keeps the root view. onViewCreated then
 * triggers onViewChanged, which binds the view fields, attaches the take-photo and delete
 * handlers, and calls onViewsCreated last. View lookups go only through the stored root, which
 * exists only between onCreateView and onDestroyView.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class PhotoQFragment_
    extends PhotoQFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It is made current during onCreate so that init_ registers this
     * fragment with it, and it is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class. getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously current notifier is saved and restored after super.onCreate, so the swap
        // lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes first, so scApplication and resultDAO are set before the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null and the binding leaves fields null.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view wins when it is non-null. Otherwise the photo layout is inflated
        // without attaching, because the fragment manager adds the returned view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(hu.obritor.surveycloud.R.layout.fragment_q_photo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the view fields stops the fragment from keeping a destroyed view
        // hierarchy alive.
        contentView_ = null;
        questionNumberTV = null;
        questionTV = null;
        photoContentBox = null;
        btnTakePhoto = null;
        photoImageBox = null;
        imgPhoto = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        // The DAO is obtained with the hosting activity, which is attached by the time onCreate
        // runs.
        resultDAO = ResultDAO_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root has already been stored by onCreateView, so the binding in onViewChanged can
        // find its children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhotoQFragment_ .FragmentBuilder_ builder() {
        return new PhotoQFragment_ .FragmentBuilder_();
    }

    public <T >T getBean(Class<T> clazz) {
        return ((T) beans_ .get(clazz));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        questionNumberTV = ((TextView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.questionNumberTV));
        questionTV = ((TextView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.questionTV));
        photoContentBox = ((LinearLayout) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.photoContentBox));
        btnTakePhoto = ((LinearLayout) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.btnTakePhoto));
        photoImageBox = ((FrameLayout) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.photoImageBox));
        imgPhoto = ((ImageView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.imgPhoto));
        // The delete button is needed only for its click handler and is not kept in a field.
        View view_btnDeletePhoto = hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.btnDeletePhoto);
        // btnTakePhoto is both a stored field and a click target, so its handler is attached only
        // if the view was found.
        if (btnTakePhoto!= null) {
            btnTakePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoQFragment_ .this.onBtnTakePhotoClicked();
                }

            }
            );
        }
        if (view_btnDeletePhoto!= null) {
            view_btnDeletePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoQFragment_ .this.onBtnDeletePhotoClicked();
                }

            }
            );
        }
        // Runs after every view is bound, because onViewsCreated loads a stored photo into
        // photoImageBox and hides btnTakePhoto.
        onViewsCreated();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PhotoQFragment_ .FragmentBuilder_, PhotoQFragment>
    {


        @Override
        public PhotoQFragment build() {
            // Creates the concrete subclass so injection and binding apply, and attaches the
            // arguments gathered on the builder.
            PhotoQFragment_ fragment_ = new PhotoQFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
