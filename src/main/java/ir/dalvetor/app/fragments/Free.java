/*
 * Shows a static screen: the fragment only inflates fragment_free and returns it, with no data
 * loading, listeners or state beyond the held root view.
 */
package ir.dalvetor.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.dalvetor.app.R;

public class Free extends Fragment {
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_free, container, false);

        return rootView;
    }

}
