/*
 * Fills a help screen: after inflating the help layout, it reads six string resources, parses each
 * with Html.fromHtml so markup in them renders as styled text, and puts each result into its
 * TextView. The pairing is fixed, intro1 with pref_summary1 through intro6 with pref_summary6.
 */
package com.bradenix.stockMob;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class help extends Activity{
	TextView intro1;
	TextView intro2;
	TextView intro3;
	TextView intro4;
	TextView intro5;
	TextView intro6;
	
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
           
	        // The layout must be set first, because findViewById searches only the inflated
	        // content, and an id missing from it would give null and fail at setText.
	        setContentView(R.layout.help);
	        
	       
	        	
	        intro1 = (TextView) findViewById(R.id.intro1);	 
	        intro1.setText(
	        		Html.fromHtml(getString(R.string.pref_summary1))
	        ); 
	        
	       
	        intro2 = (TextView) findViewById(R.id.intro2);
	        intro2.setText(
	        		Html.fromHtml(getString(R.string.pref_summary2))
	        ); 
	       
	        
	        intro3 = (TextView) findViewById(R.id.intro3);
	        intro3.setText(
	        		Html.fromHtml(getString(R.string.pref_summary3))
	        ); 
	      
	        intro4 = (TextView) findViewById(R.id.intro4);
	        intro4.setText(
	        		Html.fromHtml(getString(R.string.pref_summary4))
	        ); 
	        
	        intro5 = (TextView) findViewById(R.id.intro5);
	        intro5.setText(
	        		Html.fromHtml(getString(R.string.pref_summary5))
	        ); 
	        
	        intro6 = (TextView) findViewById(R.id.intro6);
	        intro6.setText(
	        		Html.fromHtml(getString(R.string.pref_summary6))
	        ); 
	        
	        
	       
	    }
}
