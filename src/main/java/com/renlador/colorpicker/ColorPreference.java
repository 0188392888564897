/*
 * Reads the item layout, column count and colour array from XML attributes once, at construction,
 * and builds a new grid dialog on every click. ColorAdapter paints each array entry as one cell's
 * background, and the click listener maps the tapped position back into the same array, so the
 * drawn colour and the value passed on always match. A pick is persisted only when
 * callChangeListener returns true, and the dialog closes either way.
 */
package com.renlador.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A preference whose dialog shows a grid of colour choices; picking one hands it as an Integer to
 * the change listener and saves it when the listener accepts it.
 */
public class ColorPreference extends Preference {

    private final int[] mColorChoices;
    private final int mItemLayoutId;
    private final int mNumColumns;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPreference);
        // Each attribute left unset in XML falls back to a default: this module's cell layout,
        // five columns and its own colour array.
        mItemLayoutId = a.getResourceId(R.styleable.ColorPreference_itemLayout, R.layout.dash_grid_item_color);
        mNumColumns = a.getInt(R.styleable.ColorPreference_numColumns, 5);
        int choicesId = a.getResourceId(R.styleable.ColorPreference_choices, R.array.color_choices);
        // choicesId was read before recycling, because the TypedArray must not be used afterwards.
        a.recycle();
        mColorChoices = context.getResources().getIntArray(choicesId);
    }

    @Override
    protected void onClick() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dash_dialog_colors, null);
        GridView grid = view.findViewById(R.id.color_grid);
        grid.setNumColumns(mNumColumns);
        grid.setAdapter(new ColorAdapter());
        // The dialog is shown before the listener is set, and the final local lets that listener
        // dismiss this same dialog.
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(view).show();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Boxed so that listeners get an Integer newValue; position 1, for example, picks
                // the array's second entry.
                Integer color = mColorChoices[position];
                if (callChangeListener(color)) {
                    persistInt(color);
                }
                dialog.dismiss();
            }
        });
    }

    class ColorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mColorChoices.length;
        }

        @Override
        public Object getItem(int position) {
            return mColorChoices[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and only its background changes.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(mItemLayoutId, parent, false);
            view.findViewById(R.id.color_view).setBackgroundColor(mColorChoices[position]);
            return view;
        }
    }
}
