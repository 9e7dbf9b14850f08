/*
 * Shows one first-open intro page, setting two string resources from a FirstIntro as its slogan
 * and description.
 */
package vms.com.vn.mymobi.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.FirstIntro;

/**
 * One first-open intro page: its slogan and description.
 */
public class IntroTextFistOpenFragment extends Fragment {
    /**
     * The system recreates the fragment with this no-argument constructor, and the arguments saved
     * by the other constructor come back with it.
     */
    public IntroTextFistOpenFragment() {
    }

    public IntroTextFistOpenFragment(FirstIntro firstIntro) {
        Bundle args = new Bundle();
        args.putInt("slogan", firstIntro.getSlogan());
        args.putInt("description", firstIntro.getDescription());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_text_first_open, container, false);
        ((TextView) view.findViewById(R.id.tvSlogan)).setText(getArguments().getInt("slogan"));
        ((TextView) view.findViewById(R.id.tvDescription)).setText(getArguments().getInt("description"));
        return view;
    }
}
