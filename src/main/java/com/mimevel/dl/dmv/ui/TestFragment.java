/*
 * Shows one question of the running test as a page in TestActivity's pager: its number, its text,
 * an optional picture and one radio button per choice. The page keeps only its position and reads
 * the Question from the hosting TestActivity each time its view is built. The group listener
 * writes the chosen text straight back into that Question, which is what later scoring reads.
 */
package com.mimevel.dl.dmv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.model.Question;

public class TestFragment extends Fragment {

    /**
     * Zero-based index into TestActivity's test; the label shows it plus one.
     */
    public int mPosition = 0;

    /**
     * The framework recreates fragments through this public no-argument constructor, so state
     * comes only from the arguments.
     */
    public TestFragment() {

    }

    /**
     * getArguments must be set before this runs, or reading position throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are set by SectionsPagerAdapter.getItem.
        mPosition = this.getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_test, container, false);

        // The question and its answer live in the hosting activity's test, so the choice made here
        // is what TestActivity scores, and a page built again shows it.
        Question q = ((TestActivity) getActivity()).mTc.mTest.get(mPosition);

        TextView questionText = rootView.findViewById(R.id.questionText);
        // Position 0 is shown as "1. " followed by the question text.
        questionText.setText((mPosition + 1) + ". " + q.mQuestion);

        ImageView imageView = rootView.findViewById(R.id.questionImage);
        if (q.mImage.length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            // The drawable name is the file name up to its first dot, so stop.png looks up the
            // drawable named stop.
            int id = getResources().getIdentifier(q.mImage.substring(0, q.mImage.indexOf(".")),
                    "drawable",
                    rootView.getContext().getPackageName());
            imageView.setImageResource(id);
        } else {
            imageView.setVisibility(View.GONE);
        }

        RadioGroup choices = rootView.findViewById(R.id.choices);
        for (String choice : q.mChoices) {
            // RadioGroup gives each added button an id, which the listener below resolves back to
            // the button.
            RadioButton button = new RadioButton(getContext());
            button.setText(choice);
            // The stored answer is checked before the listener is set, so rebuilding a page does
            // not write the answer again.
            button.setChecked(choice.equals(q.mUserAnswer));
            choices.addView(button);
        }
        // Stores the button text, not its index, so scoring compares strings with mAnswer.
        choices.setOnCheckedChangeListener((group, checkedId) ->
                q.mUserAnswer = ((RadioButton) group.findViewById(checkedId)).getText().toString());

        return rootView;
    }
}
