/*
 * Address field that fetches suggestions in the background as the user types. findCandidates
 * starts run on a new thread unless one is already active, and returns an empty vector at once.
 * run sends the field's composite text to an address-helper web service and tokenises the reply
 * into the inherited candidates vector. The inherited active flag keeps more than one fetch from
 * running at a time. suggestionCount[0] and searchRegion[0] decide whether run does anything.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class AddressSuggestionTask extends MultiTapField implements Runnable {

	public AddressSuggestionTask(String text, int inputMode) {
		super(text, inputMode);
	}

	public Vector findCandidates()	{
		// The returned vector is always empty; results arrive later in candidates, filled by run.
		if (active==false)	new Thread(this).start();

		Vector result = new Vector(1);
		return result;
	}

	public void run()	{
		if((int)suggestionCount[0]==0)return;
		if(searchRegion[0]==1) return;

		// Old suggestions are dropped before the request, so they stay gone even if the fetch
		// returns early or fails.
		candidates=new Vector(6);
		String address = "";

		address = XlsFetcher.encodeForm(getCompositeText());
		if(address.length()==0) return;

		String url = "http://terrapages.net/addresshelper/processlauncherservlet?processor=com.lisasoft.terraaddresshelper.processors.hotlocality.AddressValidationProcess&address="
			+address+
			"&numberOfAddressesReturned="+(int)suggestionCount[0]+
			"&jsInstance=validateAddress&requestID=1225233998923";

		HttpConnection c = null;
		InputStream reader = null;
		try {
		 	active=true;

			c = (HttpConnection) Connector.open(url );
			c.setRequestMethod(HttpConnection.GET);
			reader = c.openInputStream();
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			int i,count=0;
			while ((i = reader.read()) != -1) {
				bs.write(i);
				count++;
			}
			String result = bs.toString();

			// split the response into tokens

			count =0;
			StringBuffer buff = new StringBuffer(30);
			int state=0;
			// A token is the text between two delimiter characters; quotes, braces, brackets,
			// colons, commas and dots all end a token, so a value containing a dot is split.
			// Example: "streetDetail":"Main St","numberFirst":"12" yields label streetDetail
			// (state 1), then "Main St" added, then label numberFirst (state 2), then "12" turning
			// the last entry into "12 Main St".
			for(int ix=0;ix<result.length();ix++){
				char ch = result.charAt(ix);
				if(ch==':' || ch=='{' || ch=='}' ||ch=='(' ||ch=='}' ||ch=='[' ||ch==']' ||ch=='.' ||ch==',' ||ch=='"'	){
				   String blank = buff.toString();
				    buff = new StringBuffer(30);
					if(blank.equals("streetDetail") ){
						state=1;
					}else if(blank.equals("numberFirst") ){
						state=2;
					}else if(blank.equals("numberFirstSuffix") ){
						state=3;
					}else if(blank.equals("") ){

					}else if(state==1){
						candidates.addElement(blank);
						count++;
					}else if(state==2){
						blank = blank+" "+(String)candidates.lastElement();
						candidates.removeElementAt(candidates.size()-1);
						candidates.addElement(blank);
					}
				}else{
					buff.append(ch);
				}

			}


			c.close();
			reader.close();
			bs.close();
			// A placeholder entry is added when the reply produced no street names.
			if(count==0)candidates.addElement("no suggestions");


		} catch (Exception ee) {
			active=false;
			System.out.println(ee.toString());
		} finally {
			closeQuietly(reader);
			closeQuietly(c);
		}
		active=false;
	}
}
