package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

/**
 * Sends SMS messages and listens on port 5000 for the verification reply. A received reply turns
 * on SMS tracking, using the reply text as the tracking phone.
 */
public class SmsHandler implements Runnable, MessageListener
{
	public String lastText = "";
	private MessageConnection connection = null;
	private Message pendingMessage = null;

	public void sendSms(String number, String text)
	{
		javax.wireless.messaging.MessageConnection conn = null;
		try
		{
			System.out.println("hello");
			try
			{
				String sms = "sms://" + number;
				conn = (javax.wireless.messaging.MessageConnection) javax.microedition.io.Connector.open(sms);
				javax.wireless.messaging.TextMessage msg = (javax.wireless.messaging.TextMessage) conn.newMessage(javax.wireless.messaging.MessageConnection.TEXT_MESSAGE);
				msg.setAddress(sms);
				msg.setPayloadText(text);
				conn.send(msg);
				System.out.println("sent");
				conn.close();
			} finally
			{
				if (conn != null)
					conn.close();
			}
		} catch (Exception ise)
		{
			// On any failure the connection is closed again with errors ignored, and the user is
			// told.
			try
			{
				if (conn != null)
					conn.close();
			} catch (Exception ig)
			{
			}
			Settings.appContext.showMessage("Error", "Could not send SMS", 0);
		}
	}

	public void verifySms(String number)
	{
		try
		{			
			Settings.appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex129), 0);
			
			if (connection == null)
			{
				// The listening connection is opened once and reused. The listener makes incoming
				// messages call notifyIncomingMessage.
				connection = (MessageConnection) Connector.open("sms://:5000");
				connection.setMessageListener(this);
			}
			// The number itself is the message text. sendSmsFallback reports its own failures.
			this.sendSmsFallback(number, new String(number));

		} catch (Exception e)
		{
			Settings.appContext.showMessage("Error", Translations.getTranslation(Translations.textIndex130), 0);
			System.out.println("SMSVerify Error!");
		}
	}

	public void sendSmsFallback(String number, String text)
{
	MessageConnection conn = null;
		try
		{			
			try
			{
				// The first attempt uses a "+" prefix. Any failure retries without it, and only a
				// second failure is shown.
				String sms = "sms://+"+number+":5000";
				conn = (MessageConnection) Connector.open(sms);
				TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
				msg.setAddress(sms);
				msg.setPayloadText(text);
				conn.send(msg);
				System.out.println("sent");
				conn.close();
			} finally
			{
				if (conn != null)
					conn.close();
			}
		} catch (Exception ise)
		{
			System.out.println("oops."+ise.getMessage());
			conn = null;
			// Ok, one more trie, this time without the +
			try
			{
				String sms = "sms://"+number+":5000";
				conn = (MessageConnection) Connector.open(sms);
				TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
				msg.setAddress(sms);
				msg.setPayloadText(text);
				conn.send(msg);
				System.out.println("sent");
				conn.close();
			} catch (Exception ex)
			{
				try
				{
					if (conn != null)
						conn.close();
				} catch (Exception ig)
				{
				}
				Settings.appContext.showMessage("Error", Translations.getTranslation(Translations.textIndex131), 0);
			}
		}
}

	public String getPayloadText()
	{
		// Assumes a text message. Anything else throws ClassCastException, which run() catches.
		if (pendingMessage != null)
			return ((TextMessage) pendingMessage).getPayloadText();
		else
			return null;
	}

	public void notifyIncomingMessage(javax.wireless.messaging.MessageConnection mc)
	{
		// receive() runs on its own thread so the listener callback returns without blocking.
		new Thread(this).start();

	}

	/**
	 * Synchronized, so overlapping notifications receive one at a time.
	 */
	public synchronized void run()
	{
		try
		{
			pendingMessage = connection.receive();
			lastText = getPayloadText();
			Settings.appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex132)+lastText, 0);
			Settings.smsTracking[0] = true;
			// The received text is taken as the phone number to track.
			Settings.trackingPhone = new String(lastText);

		} catch (Exception e)
		{
			Settings.appContext.showMessage("Error", Translations.getTranslation(Translations.textIndex130)+" "+e.toString(), 0);
			System.out.println("Receiving Msg Error " + e.toString());
		}

	}



}
