/*
 * Hosts ten radio buttons inside an inner radio group, maps the checked button's id to a score
 * from 1 to 10 and back, and passes user choices to a registered callback. This view listens to
 * the inner group while it is attached to a window and stops listening when it is detached.
 * selectValue briefly removes that listener so that a programmatic check does not reach the
 * callback. getSelectedItem reads 0 when nothing is checked or the inner group is not bound.
 */
package com.welmelio.guudjob.userinterface.views.npsselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmelio.guudjob.R;

import callbacks.NpsSelectionCallback;

public class NpsSelectorView extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    /**
     * Filled by the ButterKnife binding after inflation; every use checks it for null, so an
     * unbound view reads 0 and ignores selections.
     */
    @BindView(R.id.parent_nps_radio_group) RadioGroup parentRadioGroupView;
    private NpsSelectionCallback listener;

    public NpsSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind();
    }

    /**
     * Ids not listed, including -1 (nothing checked), fall to the default and read as 0, as an
     * unbound group does.
     */
    private int idToValue(int id) {
        switch(id) {
            case R.id.value1:
                return 1;
            case R.id.value2:
                return 2;
            case R.id.value3:
                return 3;
            case R.id.value4:
                return 4;
            case R.id.value5:
                return 5;
            case R.id.value6:
                return 6;
            case R.id.value7:
                return 7;
            case R.id.value8:
                return 8;
            case R.id.value9:
                return 9;
            case R.id.value10:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Reverses idToValue for 1 to 10. Any other value gives -1, which RadioGroup.check takes as
     * clearing the selection and findViewById resolves to null.
     */
    private int valueToId(int value) {
        switch(value) {
            case 1:
                return R.id.value1;
            case 2:
                return R.id.value2;
            case 3:
                return R.id.value3;
            case 4:
                return R.id.value4;
            case 5:
                return R.id.value5;
            case 6:
                return R.id.value6;
            case 7:
                return R.id.value7;
            case 8:
                return R.id.value8;
            case 9:
                return R.id.value9;
            case 10:
                return R.id.value10;
            default:
                return -1;
        }
    }

    private void inflateAndBind() {
        // Inflation must come before binding, because ButterKnife looks up the inner group among
        // the views this call adds.
        inflate(getContext(), R.layout.view_nps_selector, this);
        ButterKnife.bind(this);
    }

    private void setParentListener(NpsSelectorView listener) {
        if(null != parentRadioGroupView) {
            parentRadioGroupView.setOnCheckedChangeListener(listener);
        }
    }

    public void selectValue(int value) {
        if(null != parentRadioGroupView) {
            // Checked without notifying the listener
            setParentListener(null);
            parentRadioGroupView.check(valueToId(value));
            setParentListener(this);
        }
    }

    public int getSelectedItem() {
        return null == parentRadioGroupView ? 0 : idToValue(parentRadioGroupView.getCheckedRadioButtonId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow.
        setParentListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(null != listener) {
            // When the group is cleared, checkedId is -1, so the callback gets value 0 and,
            // because findViewById(-1) returns null, a null view.
            listener.onNpsSelected(idToValue(checkedId), group.findViewById(checkedId));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setParentListener(null);
    }

    public void setListener(NpsSelectionCallback listener) {
        this.listener = listener;
    }

    public void setSelectedValue(int value) {
        // Unlike selectValue, this checks the button directly, so the inner group notifies its
        // listener and an attached callback fires. An out-of-range value finds no button and
        // changes nothing.
        RadioButton radioButton = findViewById(valueToId(value));
        if(null != radioButton) {
            radioButton.setChecked(true);
        }
    }
}
