/*
 * Wires the annotated instruction fragment into the fragment lifecycle. onCreate registers this
 * fragment as a view-change listener and injects the application object, onCreateView supplies the
 * content view, and onViewCreated fires the notifier, which calls onViewChanged to bind the two
 * text views and run onViewsCreated. onDestroyView drops every view reference, and the nested
 * builder creates instances that carry an arguments bundle.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.instruction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructionQFragment_
        extends InstructionQFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while init_ registers the listener, so the
        // registration lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, because contentView_ is null at
        // those times.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise fragment_question is inflated
        // with attachToRoot false, leaving the attaching to the fragment framework.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_question, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are cleared so the destroyed view is not held; onViewChanged binds them again when
        // a new view is created.
        contentView_ = null;
        questionNumberTV = null;
        questionTV = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has handled the view and leads to onViewChanged through the
        // listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InstructionQFragment_.FragmentBuilder_ builder() {
        return new InstructionQFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T extends Object> T getBean(Class<T> clazz) {
        // Returns null for a class that was never passed to putBean.
        return ((T) beans_.get(clazz));
    }

    public <T extends Object> void putBean(Class<T> clazz, T t) {
        beans_.put(clazz, t);
    }

    public void onViewChanged(HasViews hasViews) {
        // The lookups go through internalFindViewById, so they read from the contentView_ set in
        // onCreateView.
        questionNumberTV = ((TextView) hasViews.internalFindViewById(R.id.questionNumberTV));
        questionTV = ((TextView) hasViews.internalFindViewById(R.id.questionTV));
        onViewsCreated();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<InstructionQFragment_.FragmentBuilder_, InstructionQFragment> {


        @Override
        public InstructionQFragment build() {
            // The builder's args bundle becomes the arguments of the new fragment.
            InstructionQFragment_ fragment_ = new InstructionQFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
