package unnamed;

import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches the discovery feed, caches it as the config file, and routes each atom entry to a layer
 * by its id prefix. The local copy is used when the fetch fails.
 */
public class ServiceDiscovery extends XlsFetcher implements Runnable
{
	/**
	 * Static, so an id seen in one discovery run is skipped in every later run in the same
	 * process.
	 */
	static java.util.Vector seenIds = new java.util.Vector();
	public ServiceDiscovery()
	{
	}

	public void run()
	{
		HttpConnection conn = null;
		InputStreamReader js = null;
		try
		{
			String id = RegistrationStore.readRegistrationId();
			// Ids shorter than 10 characters count as absent. A hex MD5 is 32 characters, so a
			// derived id passes this check next time.
			if (id == null || id.length() < 10)
			{
				// no stored registration yet: derive one from the MD5 of the current time
				String s = "" + System.currentTimeMillis();
				id = MD5Digest.toHex(new MD5Digest(s.getBytes()).digest());
				Settings.accountId = id;
				RegistrationStore.saveRegistrationId(id);
			}

			url = "http://services.example/DiscoverServices.php?reg=" + id + "&edition="+Settings.fileSuffix;			
			System.out.println("Discover:" + url);
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestMethod(HttpConnection.GET);
			js = new InputStreamReader(conn.openInputStream());

			java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
			int c;
			int bytes = 0;
			while ((c = js.read()) != -1)
			{
				bos.write(c);
				// Counts every character read into the shared download counter.
				Settings.bytesDownloaded[0]++;
				bytes++;
			}
			String st = bos.toString();

			java.io.ByteArrayInputStream is = new java.io.ByteArrayInputStream(bos.toByteArray());
			InputStreamReader isr = new InputStreamReader(is);
			// parseStream catches its own exceptions, so a downloaded body is saved even when it
			// does not parse.
			parseStream(isr);
			Settings.saveConfigFile(bos.toByteArray());
		} catch (Exception e)
		{
			// not a big problem. lets use the local file
			Settings.appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex123), 5000);
			// Fallback: the locally stored config is parsed the same way as a download.
			java.io.InputStream is = Settings.openConfigStream();
			InputStreamReader isr = new InputStreamReader(is);
			parseStream(isr);
			Settings.closeQuietly(is);
		} finally
		{
			Settings.closeQuietly(js);
			Settings.closeQuietly(conn);
		}
	}

	public boolean markSeen(String id)
	{	
		for (int n=0;n<seenIds.size();n++)
		{
			if (((String)seenIds.elementAt(n)).equals(id))
			return true;
		}
		// Returns true if id was already recorded. Otherwise it records id and returns false.
		seenIds.addElement(id);
		return false;
	}

	public void parseStream(InputStreamReader js)
	{
		boolean isEntry = false;
		// Created up front so tags outside any entry still have a target. "entry" replaces it with
		// a fresh one.
		HouseEntry item = new HouseEntry(this);  // atom entry
		try
		{
			XmlParser xml = new PullParserImpl();	
			xml.setInput(js);
			System.out.println("parsing...");
			int token = xml.getEventType();
			do
			{
				if (token == 2) // start tag
				{
					String tag = xml.getName();
					if ("".equals(xml.getNamespace()))
					{			
						// Else-if chain: only the first matching tag name acts on each start tag.
						if (tag.equals("entry"))
						{
							isEntry = true;
							item = new HouseEntry(this);
						}else	
							if (tag.equals("id"))
							{	System.out.println("OPEN atomEntry "+tag);
								xml.advanceToValue();
								String id = xml.readValue();							
								// Lowercased so the prefix tests at the end of an entry match
								// lowercase prefixes. An id outside an entry is overwritten when
								// the next entry starts.
								if (id != null)
									item.id = id.toLowerCase();
							}else
								if (tag.equals("offer_activate"))
								{									
									xml.advanceToValue();
									String link = xml.readValue();
									Settings.maxLatitude = link;
									// Opens the purchase menu as soon as the tag is met, before
									// the rest of the feed is read.
									Settings.appContext.controls.openSubmenu(new PurchaseMenu());
									Settings.appContext.hideButtons();									
									Settings.appContext.alignMoreButtonRight();
									Settings.appContext.backButton.setLabel("");
								}else
									if (tag.equals("greeting"))
									{									
										xml.advanceToValue();
										String link = xml.readValue();								
										Settings.greeting = link;
										Settings.appContext.showMessage("Info", link, 3000);								
									}else
										if (tag.equals("offerCreateAccount"))
										{									
											xml.advanceToValue();
											String link = xml.readValue();								
											if (link != null)
											{
												link = link.toLowerCase();
												// Only the value "true", in any case, opens the
												// account screen.
												if (link.equals("true"))
												{											
													Settings.appContext.controls.openSubmenu(new AccountScreen());
													Settings.appContext.hideButtons();													
												}
											}
										}else
											if (tag.equals("registration"))
											{									
												xml.advanceToValue();
												String link = xml.readValue();																								
												if (link != null)
												{
													// A server-issued registration replaces the stored
													// one.
													Settings.accountId = new String(link);
													RegistrationStore.saveRegistrationId(link);
												}
											}else
												if (tag.equals("link"))
												{	
													if (isEntry)
													{
														String href = "";
														boolean isSearch = false;
														// The last href attribute wins. A title of
														// "Directory Search" makes it the entry's search URL
														// rather than its main link.
														for (int n = 0; n < xml.getAttributeCount(); n++)
														{
															String value = xml.getAttributeValue(n);
															String name = xml.getAttributeName(n);
															if (name.equals("href"))
																href = value;									
															if (name.equals("title") && value.equals("Directory Search"))
																isSearch = true;
														}
														if (isSearch)
															item.searchUrl = href;
														else
															item.link = href;
													}
												} else								
													if (tag.equals("title"))
													{									
														if (isEntry)
														{
															xml.advanceToValue();
															String t = xml.readValue();								
															if (t != null)
																item.title = new String(t);
														}
													} else
														if (tag.equals("summary"))
														{									
															if (isEntry)
															{
																xml.advanceToValue();
																String t = xml.readValue();
																if (t != null)
																	item.summary = t;
															}
														} else
															if (tag.equals("content"))
															{									
																if (isEntry)
																{
																	xml.advanceToValue();
																	String t = xml.readValue();
																	if (t != null)
																		item.content = t;
																}
															} else								
																if (tag.equals("georss:point"))
																{
																	if (isEntry)
																		item.geoPoint = parseCoordinates(xml);
																}					
					}
				}

				if (token == 3) // end tag
				{
					String tag = xml.getName();
					if ("".equals(xml.getNamespace()))
					{
						if (tag.equals("entry"))
						{
							System.out.println("CLOSE atomEntry "+item.id);
							// Only acts on an entry whose start tag was seen. Each id is acted on
							// once per process.
							if (isEntry)
							{
								isEntry = false;
								if (!markSeen(item.id))
								{																		
									ListItem it = null;

									if (item.id.startsWith("tag:mokbee:layer"))
									{																				
										it = MapCanvas.getLayer(1);
										item.directory = item.id.substring("tag:mokbee:layer:".length());
										System.out.println("Business layer: " + item.title + " dir=" + item.directory);
									}
									// The trailing colon keeps "tag:mokbee:apps:" ids out of this
									// branch.
									if (item.id.startsWith("tag:mokbee:app:"))
									{
										try
										{                               
											it = MapCanvas.getLayer(9);     
											Settings.latestVersion = item.id.substring ("tag:mokbee:app:".length());
											// Dots become '0' before parsing. For example "1.2.3"
											// becomes 10203.
											String intnewversion = Settings.latestVersion.replace('.','0');
											String intcurrentversion = MapCanvas.midlet.getAppProperty("MIDlet-Version").replace('.','0');
											int newversion = Integer.parseInt(intnewversion);
											int currentversion = Integer.parseInt(intcurrentversion); 
											System.out.println("       .........         Version numbers: " + currentversion + " newversion: " + newversion);         
											if ( newversion > currentversion)
											{                                       
												it.setSelected(true);
												
											}               
										} catch(Exception e)
										{                              
											System.out.println( "  error  ");                              
										}             
									} else
										if (item.id.startsWith("tag:mokbee:server:maps"))
										{
											it = MapCanvas.getLayer(6);
										} else
											if (item.id.startsWith("tag:mokbee:server:gkey"))
												it = MapCanvas.getLayer(11);																									
											else
												if (item.id.startsWith("tag:mokbee:directories"))
												{
													it = MapCanvas.getLayer(0);
													item.directory = item.id.substring("tag:mokbee:directories:".length());
												}else
													if (item.id.startsWith("tag:mokbee:pois"))
													{
														it = MapCanvas.getLayer(2);
														item.directory = item.id.substring("tag:mokbee:pois:".length());
														// A price-layer entry also turns on the 197House
														// flag.
														if (item.id.startsWith("tag:mokbee:pois:hprice"))
														{
															Settings.show197House = true;
														}	
													}else
														if (item.id.startsWith("tag:mokbee:favorite"))
														{
															it = MapCanvas.getLayer(5);
														}else
															if (item.id.startsWith("tag:mokbee:ads"))
															{
																it = MapCanvas.getLayer(3);
															}else
																if (item.id.startsWith("tag:mokbee:quicksearch"))
																{
																	it = MapCanvas.getLayer(4);
																	System.out.println("Quicksearch " + item.title + " cat=" + item.category);
																}else
																	if (item.id.startsWith("tag:mokbee:apps:buddyfinder"))
																	{
																		Settings.showBuddyFinder = true;
																		System.out.println("buddy finder!!");
																	} else if (item.id.startsWith("tag:mokbee:apps:197house"))
																	{																					
																		System.out.println("197 House!!");
																		Settings.show197House = true;
																	} else if (item.id.startsWith("tag:mokbee:apps:1976maps"))
																	{
																		System.out.println("1976 Maps!!");
																		Settings.show1976Maps = true;
																	} else 	if (item.id.startsWith("tag:mokbee:languages"))
																	{
																		System.out.println("Languages");
																		Settings.showLanguages = true;
																	}
									// Order matters. resume() must come first. setNote must
									// precede setVersionUrl, which parses the key. The directory
									// replaces the title as name, and the title replaces the
									// category as description.
									if (it != null)
									{
										it.resume();
										it.setNote(item.id);
										if (item.link.length() > 0)
											it.setVersionUrl(item.link);
										if (item.geoPoint != null)
											it.setGeoPoint(item.geoPoint);
										if (item.summary.length() > 0)
											it.setMaxResults(urlDecode(item.summary));
										if (item.category.length() > 0)
											it.setDescription(urlDecode(item.category));
										if (item.title.length() > 0)
											it.setName(urlDecode(item.title));
										if (item.directory.length() > 0)
										{											
											it.setName(urlDecode(item.directory));
										}	
										if (item.content.length() > 0)
											it.setUrl(item.content);
										if (item.title.length() > 0)
											it.setDescription(urlDecode(item.title));
										if (item.searchUrl.length() > 0)
										{											
											it.setRegion(item.searchUrl);
										}	
									}
									if (it != null)
									{
										// Commits the entry built since resume().
										it.refresh();
									}

								}
							}
						}			
					}
				}
				token = xml.next();
			} while (token != 1); // end of document
			// Runs after the whole feed, so the key picker sees every gkey entry. Layer 11 must be
			// a GoogleKeyPicker, or the cast fails into the silent catch.
			GoogleKeyPicker kp = (GoogleKeyPicker) MapCanvas.getLayer(11);
			kp.pickKey();
			
			System.out.println("...................................setting up menu");
		}catch (java.io.IOException exio)
		{
		}
		catch (Exception ex)
		{
		}
	}
}
