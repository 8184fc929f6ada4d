/*
 * Binds each key of a shared HintMap to one row, where the user edits the key's value either in a
 * text field or by picking from an option list. A row position becomes a key by copying the map's
 * key set into a list, so row order follows the map's iteration order. Every edit is written
 * straight back into the same HintMap through focus, text and list-click listeners that getView
 * installs each time a row is bound. For each key, getNameHint and createListAdapter decide which
 * editor the row shows and which hint it carries.
 */
package sk.telnonix.fog.ui.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.utils.impl.HintMap;

public class ParamConfigAdapter extends BaseAdapter {
	private final static String TAG = ParamConfigAdapter.class.getSimpleName();
	/**
	 * Kept when the constructor is given a null map, so the adapter then works on a freshly built
	 * HintMap of its own.
	 */
	private HintMap hintMap = new HintMap();
	LayoutInflater inflater;
	
	public ParamConfigAdapter(Context context,HintMap hintMap){
		if(hintMap!=null){
			this.hintMap=hintMap;
		}
		inflater = LayoutInflater.from(context);		
	}
	
	@Override
	public int getCount() {
		return hintMap!=null?hintMap.size():0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the map size yields null; getItemId turns that into id 0.
		if(hintMap!=null && hintMap.size()>position ){
			// The key set is copied on every call, so position i is the i-th key in the map's
			// current iteration order.
			List<String> keys = new ArrayList<String>(hintMap.keySet());		
			return new Pair<>(keys.get(position), hintMap.get(keys.get(position)));
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		if(getItem(position)!=null){
			// The row id is the hash code of the key string.
			return ((String)((Pair)getItem(position)).first).hashCode();			
		}else{
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;		   
		
		// A new row is inflated only when there is no view to recycle; the holder stored as its
		// tag saves repeated view lookups on later binds.
		if(v==null){
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.param_config_row, null);
            holder.name = v.findViewById(R.id.param_config_row_name);
            holder.value = v.findViewById(R.id.param_config_row_value);
            holder.list = v.findViewById(R.id.param_config_row_list);
            holder.paramConfigRowListSelected = v.findViewById(R.id.param_config_row_list_selected);
            v.setTag(holder);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(holder!=null && holder.value!=null  ){
			
			// Set again on every bind, so losing focus stores the field's text under the key at
			// this row's current position.
			holder.value.setOnFocusChangeListener(new View.OnFocusChangeListener(){
	            @Override
	            public void onFocusChange(View view, boolean hasFocus) {
	            	if(hasFocus==false){
	            		Pair item = (Pair) getItem(position);
	            		hintMap.put((String)item.first, ((EditText) view).getText()!=null?((EditText) view).getText().toString():"");
	            	}
	            }
	        });  
			
		}
		
		if(holder!=null && holder.value!=null   ){
			final EditText valueField=holder.value;
			
			// A recycled row drops the watcher of the key it showed before, so its text goes to this
			// row's key only.
			if(holder.watcher!=null){
				holder.value.removeTextChangedListener(holder.watcher);
			}
			// When a key has no value, the text is left as it was.
			Pair item = (Pair) getItem(position);
			if(item!=null && item.second!=null){
				// A blank value clears the text a recycled row still holds.
				valueField.setText(StringUtils.isNoneEmpty(item.second.toString())?item.second.toString():"");
			}
			
			// Each text change stores the field's full text under this position's key.
			holder.watcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
	            	Pair item = (Pair) getItem(position);
	                hintMap.put((String)item.first, valueField.getText()!=null?valueField.getText().toString():"");
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					
				}
	        };
			// The watcher is attached only after setText, so filling the field with the stored
			// value does not write it back into the map.
			holder.value.addTextChangedListener(holder.watcher);
		}		
		
		if(holder!=null && holder.list!=null  ){
			// When the key has options, this listener is replaced below by one that also updates
			// the selected-value label.
			holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
	            		Pair item = (Pair) getItem(pos);
	            		hintMap.put((String)item.first, parent.getItemAtPosition(pos));
					}
	        });			
		}
		
		if(holder!=null && holder.name!=null  ){
			final Pair item = (Pair) getItem(position);	
			final String key = ((String)item.first);
			
			holder.name.setText(key);
			
			// Both lookups use the key just shown; any options switch the row from the text field
			// to the option list.
			Optional<ArrayAdapter<String>> optionsAdapter = createListAdapter(holder.name.getText().toString());
			Optional<String> hint = getNameHint(holder.name.getText().toString());
			
			if(optionsAdapter.isPresent()){
                holder.list.setAdapter(optionsAdapter.get());
                holder.list.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.GONE);
				holder.paramConfigRowListSelected.setVisibility(View.VISIBLE);

				final TextView paramConfigRowListSelected = holder.paramConfigRowListSelected;
				// The label shows the value currently stored for the key, or blank if there is
				// none.
				paramConfigRowListSelected.setText(item.second!=null?item.second.toString():"");
				holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
						// The picked option's string is shown in the label and stored under the
						// key captured for this row.
						String value = parent.getAdapter().getItem(pos).toString();
						paramConfigRowListSelected.setText( value);
						hintMap.put(key, value);
					}
				});
			}else{

            	holder.list.setVisibility(View.GONE);  
            	holder.value.setVisibility(View.VISIBLE);
				holder.paramConfigRowListSelected.setVisibility(View.GONE);
            	if(hint.isPresent()){
            		holder.value.setHint(hint.get());
            	}
            	
			}
		}

		return v;
	
	}
	
	/**
	 * Wraps the map's hint for the name, with an empty result when that hint is null.
	 */
	protected Optional<String> getNameHint(String name) {
		String hint = hintMap.getHint(name);
		return hint!=null? Optional.of(hint.toString()):Optional.empty();
	}
	
	/**
	 * An empty options array gives an empty result, which makes getView show the text field;
	 * otherwise the options fill a one-line list adapter built with the inflater's context.
	 */
	protected Optional<ArrayAdapter<String>> createListAdapter(String key){
		Optional<ArrayAdapter<String>> ret = Optional.empty();
		if(hintMap.getOptions(key).length>0){
			String[] strArray = hintMap.getOptions(key);
		    ret = Optional.of( new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1,strArray));
		}
			
		return ret;
	}
	
	/**
	 * Besides the row's views, it keeps the watcher currently on the value field, so a rebind can
	 * detach it first.
	 */
	private class ViewHolder{
		TextView name;
		EditText value;
		ListView list;
		TextView paramConfigRowListSelected;
		TextWatcher watcher;
	}	

}
