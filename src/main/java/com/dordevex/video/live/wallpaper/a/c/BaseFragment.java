/*
 * Builds a fragment's view binding by reflection in onCreateView, then calls initView followed by
 * initData once the view exists, advancing two static counters along the way.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
	public Context context;
	public T binding;
	// Counters advanced at each step of view creation
	public static char sequenceB = 'i';
	public static char sequenceA = 's';
	
	public abstract void initView();
	
	public abstract void initData();
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stored for subclasses and replaced on each attach.
		this.context = context;
	}
	
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Each step adds 1 to sequenceB and 2 to sequenceA. A successful onCreateView and
		// onViewCreated together add 7 and 14, which moves sequenceB from 'i' to 'p' on the first
		// pass. The counters are static, so they are shared by every fragment, and as chars they
		// wrap to 0 past 65535.
		sequenceB++;
		sequenceA++;
		sequenceA++;
		Type genericSuperclass = getClass().getGenericSuperclass();
		sequenceB++;
		sequenceA++;
		sequenceA++;
		// The concrete fragment must extend BaseFragment directly with a concrete binding type, or
		// the ParameterizedType cast throws.
		Class bindingClass = (Class) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
		sequenceB++;
		sequenceA++;
		sequenceA++;
		try {
			Method method = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
			sequenceB++;
			sequenceA++;
			sequenceA++;
			// Inflates through the fragment's own getLayoutInflater with no parent. The binding
			// class must declare a static inflate(LayoutInflater); without it binding stays null
			// and returning its root throws.
			binding = (T) method.invoke(null, getLayoutInflater());
			sequenceB++;
			sequenceA++;
			sequenceA++;
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
			sequenceB++;
			sequenceA++;
			sequenceA++;
		}
		return binding.getRoot();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		sequenceB++;
		sequenceA++;
		sequenceA++;
		// Runs only after the root view exists, so initView can use binding.
		initView();
		sequenceB++;
		sequenceA++;
		sequenceA++;
		initData();
		sequenceB++;
		sequenceA++;
		sequenceA++;
	}
}
