/*
 * Opinion detail screen that takes all its behaviour from NoticiaDetailFragment.
 */
package com.ue.projects.radiomarca.fragments;

public class OpinionDetailFragment extends NoticiaDetailFragment {

}
