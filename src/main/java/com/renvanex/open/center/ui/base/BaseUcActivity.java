/*
 * Gives a fixed setup sequence for MVP screens. onCreate sets the layout from getContentView,
 * wires the title bar, lets the subclass find its views, and then builds model and presenter by
 * reflection from the subclass's type arguments P and M. presenter.start runs last, once both
 * exist. Because initViews runs before initializeMvp, the views exist when the presenter starts,
 * and the presenter is still null during initViews.
 */
package com.renvanex.open.center.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvanex.mvp.BaseModel;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.opensdk.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseUcActivity<P extends BasePresenter, M extends BaseModel> extends com.renvanex.open.account.ui.base.BaseActivity {

    protected P presenter;
    protected M model;

    /**
     * Set in initTitlebar; calling setViewTitle before onCreate has run would find tvTitle null.
     */
    protected TextView tvClose;
    protected TextView tvTitle;


    protected abstract int getContentView();

    protected abstract void initViews(Context context);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitlebar, because the lookups by id need a content
        // view.
        setContentView(getContentView());
        // A failure in any setup step is printed and closes the screen; the later steps do not run.
        try {
            initTitlebar(this);
            initViews(BaseUcActivity.this);
            initializeMvp(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    protected void initTitlebar(Context context) {
        tvClose = castViewById(R.id.closeIv);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle = castViewById(R.id.tvTitle);
    }

    public void setViewTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    // Builds model and presenter from the subclass's generic type arguments
    @SuppressWarnings("unchecked")
    protected void initializeMvp(Object view) throws Exception {

        // Needs the concrete class to extend BaseUcActivity directly with concrete type arguments.
        // For example, UserCenterActivity gives argTypes[0] = UserCenterPresenter and argTypes[1]
        // = UserCenterModel. Any other shape throws, and onCreate then finishes the screen.
        ParameterizedType type = (ParameterizedType) view.getClass().getGenericSuperclass();
        Type[] argTypes = type.getActualTypeArguments();

        // model class
        Constructor<M> constructorM = (Constructor<M>) ((Class<M>) argTypes[1]).getConstructors()[0];
        constructorM.setAccessible(true);
        // The model is created before the presenter because the presenter's constructor receives
        // it.
        model = constructorM.newInstance(this);

        // presenter class
        Constructor<P> constructorP = (Constructor<P>) ((Class<P>) argTypes[0]).getConstructors()[0];
        constructorP.setAccessible(true);
        presenter = constructorP.newInstance(view, model);
        presenter.start();
    }

    public <T> T castViewById(View view, int id) {
        // Looks up inside a given view, such as an adapter row, instead of the activity's layout.
        // The cast is unchecked, as in the one-argument form.
        return (T) view.findViewById(id);
    }

}
