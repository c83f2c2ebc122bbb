/*
 * Sends SOAP 1.1 requests to a .NET-style web service and turns each reply into plain Java values.
 * Every public method follows the same steps: it builds a request object named after the
 * operation, adds its arguments, wraps the request in an envelope, calls the service over a new
 * HTTP transport and reads named properties from the reply. login, All_notify and bringme store
 * their results in static fields of ContactResult or DatenResult, and callers read them there
 * after the call returns. last_notify returns an int, and inhalt and gibmal return a ProfileData.
 */
package de.tordavel.schulungapp.WebService;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallWebServices {

	private final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Read once per instance from the system property; if the property is unset, the fixed default
	 * address is used.
	 */
	private final String URL = System.getProperty("schulungapp.soap.url", "https://service.example/AndService1.asmx");

	// Login-Daten an Webservice senden
	public void login(String vorname, String nachname, String pass) {

		// ContactResult's fields are static, so writes through this local reference land in state
		// shared by every caller; this method returns nothing else.
		ContactResult contactResult = new ContactResult();

		// Methodennamen
		SoapObject request = new SoapObject(NAMESPACE, "skoda_login");

		// Name-Property
		request.addProperty("vorname", vorname);
		// Each addProperty becomes a child element of the request with the given name, in the
		// order added.
		request.addProperty("nachname", nachname);
		request.addProperty("pass", pass);

		// request erstellen
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 serialize the parameters in the namespace-qualified form that .NET services
		// expect.
		envelope.dotNet = true;

		// XML Request
		envelope.setOutputSoapObject(request);

		// A new transport is built on every call; no connection state is kept between methods.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		// The call blocks the current thread until the reply is parsed or an exception ends it.
		try {
			// SoapObjekt
			androidHttpTransport.call(NAMESPACE + "skoda_login", envelope);
			// The cast assumes the reply body is a complex object; a primitive reply throws
			// ClassCastException, which the catch handles.
			SoapObject response = (SoapObject) envelope.getResponse();
			contactResult.ErrorMessage = response.getProperty("ErrorMessage")
					.toString();
			// A non-numeric ErrorID throws here; the catch below then sets both fields.
			contactResult.ErrorID = Integer.parseInt(response.getProperty(
					"ErrorID").toString());

		} catch (Exception exception) {

			// Network, cast, missing-property and parse failures: the caller reads ErrorID -1 and
			// the failure as the message.
			contactResult.ErrorID = -1;
			// toString gives the exception's class name followed by its message, if there is one.
			contactResult.ErrorMessage = exception.toString();
			exception.printStackTrace();
		}
	}

	/**
	 * Results go into the static DatenResult fields; on failure ErrorID is -1 and
	 * MessageResult tells the failure.
	 */
	public void bringme(String NameColumn, int id) {


		// Methodennamen
		SoapObject request = new SoapObject(NAMESPACE, "bringme");

		// Name-Property
		request.addProperty("NameColumn", NameColumn);
		// The id is sent as an int property, next to the column name.
		request.addProperty("id", id);

		// request erstellen
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		// XML Request
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// SoapObjekt
			androidHttpTransport.call(NAMESPACE + "bringme", envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			// The results go to static DatenResult fields, not to a returned value, so a later
			// call overwrites them.
			DatenResult.MessageResult = response.getProperty("MessageResult")
					.toString();
			// A reply of "0" stores 0; a missing property or non-numeric text drops to the catch.
			DatenResult.ErrorID = Integer.parseInt(response.getProperty(
					"ErrorID").toString());

		} catch (Exception exception) {

			// -1 marks a failed call, as long as the service itself never sends -1.
			DatenResult.ErrorID = -1;
			DatenResult.MessageResult = exception.toString();
			exception.printStackTrace();
		}
	}
	
	/**
	 * Returns the reply's ErrorID as an int, or -1 when the call fails.
	 */
	public int last_notify(String device_id)
	{
		// Last_nachricht.id is static, so the value returned here also stays readable in
		// Last_nachricht.id.
		Last_nachricht ln = new Last_nachricht();
		
        // Methodennamen
        SoapObject request = new SoapObject(NAMESPACE,"last_notify");

        // Name-Property 
        request.addProperty("id",device_id);
   
        // request erstellen
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        // XML Request
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport=new HttpTransportSE(URL);

        try
        {
            //SoapObjekt 
        	androidHttpTransport.call(NAMESPACE + "last_notify", envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            // For example, a reply with ErrorID "7" makes the method return 7.
            ln.id = Integer.parseInt(response.getProperty("ErrorID").toString());
 
        }
        catch (Exception exception)
        {
        	// Any failure, whether network, cast, missing property or parse, makes the method
        	// return -1.
        	ln.id = -1;
        	exception.printStackTrace();
        }
		return ln.id;
	}
	
	/**
	 * Sends the request with no parameters and reports only through the static ContactResult
	 * fields.
	 */
	public void All_notify()
	{

		ContactResult contactResult = new ContactResult();
        // Methodennamen
        SoapObject request = new SoapObject(NAMESPACE,"All_notify");
   
        // request erstellen
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        // XML Request
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport=new HttpTransportSE(URL);
        
        try
        {
            //SoapObjekt 
        	androidHttpTransport.call(NAMESPACE + "All_notify", envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            contactResult.ErrorMessage = response.getProperty("ErrorMessage").toString();
            contactResult.ErrorID = Integer.parseInt(response.getProperty("ErrorID").toString());
            
        }
        catch (Exception exception)
        {
        	contactResult.ErrorID = -1;
        	contactResult.ErrorMessage = exception.toString();
        	exception.printStackTrace();
        }
		
	}

	/**
	 * Reads the "inhaltResult" element into the returned object.
	 */
	public ProfileData inhalt(String NameColumn, int id)
	{
		// On failure, MessageProfile keeps its default null, because the catch leaves it unset.
		ProfileData profileData = new ProfileData();
		// Methodennamen
		SoapObject request = new SoapObject(NAMESPACE,"inhalt");
	   
		// Name-Property 
		request.addProperty("NameColumn",NameColumn);
		request.addProperty("id",id);
		   
		// request erstellen
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// XML Request
		envelope.setOutputSoapObject(request);
	
		HttpTransportSE androidHttpTransport=new HttpTransportSE(URL);
	
		try
	        {	
	            //SoapObjekt 
			androidHttpTransport.call(NAMESPACE + "inhalt", envelope);
	            SoapObject response = (SoapObject) envelope.getResponse();
	            // Reads "inhaltResult", whereas gibmal reads "MessageProfile"; this is the only
	            // difference between the two methods.
	            profileData.MessageProfile = response.getProperty("inhaltResult").toString();
	
	        }
	        catch (Exception exception)
	        {
	           // The exception is swallowed, so callers can only detect failure through a null
	           // MessageProfile.
	           exception.printStackTrace();
	        }
		return profileData;
	}
	

	/**
	 * Sends the same parameters as inhalt under the operation name "gibmal".
	 */
	public ProfileData gibmal(String NameColumn, int id)
	{
		ProfileData ergebnis = new ProfileData();
		
        // Methodennamen
        SoapObject request = new SoapObject(NAMESPACE,"gibmal");
   
        // Name-Property 
        request.addProperty("NameColumn",NameColumn);
        request.addProperty("id",id);
   
        // request erstellen
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        // XML Request
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport=new HttpTransportSE(URL);

        try
        {
            //SoapObjekt 
        	androidHttpTransport.call(NAMESPACE + "gibmal", envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            // If the reply has no such property, getProperty throws, and the caller gets a
            // ProfileData with MessageProfile null.
            ergebnis.MessageProfile = response.getProperty("MessageProfile").toString();

        }
        catch (Exception exception)
        {
           exception.printStackTrace();
        }
		return ergebnis;
	}
}
