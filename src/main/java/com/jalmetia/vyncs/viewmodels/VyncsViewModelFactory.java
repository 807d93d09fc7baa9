/*
 * Hands out one MainViewModel, created on first request and kept in a static field, so every
 * factory instance shares it. A request for any other class returns null.
 */
package com.jalmetia.vyncs.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class VyncsViewModelFactory implements ViewModelProvider.Factory {


	private static MainViewModel mainViewModel;


	@NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

			if(modelClass == MainViewModel.class){
				if(null == mainViewModel){
					mainViewModel = new MainViewModel();
				}
				return (T)mainViewModel;
			}


		return null;
    }
}
