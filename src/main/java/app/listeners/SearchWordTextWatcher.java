package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvivel.learnlanguagesluvlingua.SearchWord;

public class SearchWordTextWatcher implements TextWatcher
{
	public final SearchWord word;
	
	public SearchWordTextWatcher(SearchWord word) {
		this.word = word;
	}

	@Override
	public void afterTextChanged(Editable arg0) { }
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	/**
	 * Each change filters with the whole current text, not just the typed characters.
	 */
	@Override
	public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) 
	{ 
		//when the user types chars into the box, we just filter with the adapter object
		word.adapter.getFilter().filter(cs);   
	}
}
