/*
 * Displays one traffic sign's name, explanation and image. The sign is taken from the host
 * TrafficSignShowActivity's mResult at the index given in the "position" argument.
 */
package com.mimevel.dl.dmv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.model.TrafficSign;

public class TrafficSignShowFragment extends Fragment {

    public int mPosition = 0;

    public TrafficSignShowFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        // The "position" argument comes from SignPagerAdapter.getItem and indexes the host's
        // mResult.
        mPosition = bundle.getInt("position");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_traffic_sign_show, container, false);

        // The host must be TrafficSignShowActivity with mResult already filled, which its onCreate
        // does before creating the pager.
        TrafficSign ts = ((TrafficSignShowActivity) getActivity()).mResult.get(mPosition);

        TextView titleText = rootView.findViewById(R.id.signTitle);
        titleText.setText(ts.mName);

        TextView descriptionText = rootView.findViewById(R.id.signDescription);
        descriptionText.setText(ts.mExplanation);

        ImageView imageView = rootView.findViewById(R.id.signImage);

        String resourceName  = ts.mImage;
        // A non-empty image file name becomes a drawable name by cutting at the first dot, e.g.
        // "stop.png" gives "stop", looked up in this package; with no name the image view is
        // hidden.
        if ( resourceName != null && resourceName.length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            int id = getResources().getIdentifier(resourceName.substring(0,resourceName.indexOf(".")),
                    "drawable",
                    rootView.getContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name.
            imageView.setImageResource(id);
        }
        else {
            imageView.setVisibility(View.GONE);
        }

        return rootView;
    }
}
