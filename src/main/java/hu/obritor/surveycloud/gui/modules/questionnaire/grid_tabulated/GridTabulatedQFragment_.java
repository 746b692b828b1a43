/*
 * Subclass that supplies the fragment's injected fields and views and drives the base class's
 * setup. In onCreate, init_ fills scApplication and iconDAO and registers this fragment on its own
 * view-change notifier. After the view exists, onViewCreated fires that notifier, and
 * onViewChanged binds the three views by id and calls onViewsCreated. onDestroyView drops the view
 * references, and builder() creates instances with their arguments.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.grid_tabulated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.IconDAO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GridTabulatedQFragment_
    extends GridTabulatedQFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ lands on this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View > T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because no content view is
        // held then.
        return((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the grid layout when the superclass returns no view; attachToRoot is false
            // because the fragment machinery attaches the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_q_grid_tabulated, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be reclaimed; they are bound again
        // in onViewChanged when a new view is created.
        contentView_ = null;
        questionNumberTV = null;
        questionTV = null;
        responseTable = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        iconDAO = IconDAO_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, so the table is rebuilt each time the fragment's view is
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GridTabulatedQFragment_ .FragmentBuilder_ builder() {
        return new GridTabulatedQFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for any class that was never stored with putBean.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        questionNumberTV = ((TextView) hasViews.internalFindViewById(R.id.questionNumberTV));
        questionTV = ((TextView) hasViews.internalFindViewById(R.id.questionTV));
        responseTable = ((TableLayout) hasViews.internalFindViewById(R.id.responseTable));
        onViewsCreated();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GridTabulatedQFragment_ .FragmentBuilder_, GridTabulatedQFragment>
    {


        @Override
        public GridTabulatedQFragment build() {
            GridTabulatedQFragment_ fragment_ = new GridTabulatedQFragment_();
            // Hands the arguments collected by the builder to the new instance before returning
            // it.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
