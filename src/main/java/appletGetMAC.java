/*
 * Fetches a MAC address string from a helper server over a TCP socket when the applet starts, and
 * stores it for the two getters to return either raw or as an MD5 hex digest. init must run before
 * the getters; until it succeeds the stored value stays empty.
 */
import java.applet.Applet;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.MessageDigest;

public class appletGetMAC extends Applet
{
	/* Paramètres */
	String server_host;
	int server_port;
	/**
	 * Stays empty when the connection fails or the server closes without sending a line.
	 */
	String macaddress = "";

	public void init() 
	{
		Socket connect_socket=null;
		PrintWriter write_on_socket=null;
		BufferedReader read_from_socket=null;

		/* Lecture des arguments */
  		try
  		{
   			System.out.println ("Chargement des paramètres");
   			server_host = getParameter("server_host");
   			// A missing or non-numeric server_port makes parseInt throw, so the host and the port
   			// both fall back to the defaults below.
   			server_port = Integer.parseInt(getParameter("server_port"));
  		}
  		catch (Exception e)
  		{
   			System.out.println ("Paramètres par défaut");
   			server_host = "localhost";
   			server_port = 9999;
  		}

  		try
  		{
   			connect_socket = new Socket (server_host,server_port);
   			System.out.println ("Connexion sur "+server_host+":"+server_port);
   			try
   			{
    			read_from_socket = new BufferedReader 
       			(new InputStreamReader (connect_socket.getInputStream()));
    			System.out.println ("BufferedReader ok");
  			
			 	write_on_socket = new PrintWriter
        		(new BufferedWriter
        		(new OutputStreamWriter(connect_socket.getOutputStream())),true);
    			System.out.println ("PrintWriter ok");
				/* Envoi de la commande */
   				write_on_socket.println ("GET_MAC");
				/* lecture de la réponse */
				String reply;
				// Blocks until the server answers the GET_MAC command with one line.
				reply = read_from_socket.readLine();
				if (reply!=null) macaddress=reply;
   				System.out.println (reply);
				/* Envoi de la commande finale */
   				write_on_socket.println ("END");
				/* Fermeture de la connexion */
				read_from_socket.close();
   				write_on_socket.close();
   				System.out.println ("END");
   				connect_socket.close();
   			}
   			catch (Exception e)
   			{
    			System.out.println ("Problème d'écriture sur "+server_host+":"+server_port);
    			System.out.println(e.getMessage());
    			// If this close throws, the outer handler logs it as a connection problem.
    			connect_socket.close();
   			}
  		}
  		catch (Exception e)
  		{
   			System.out.println ("Problème de connexion sur "+server_host+":"+server_port);
   			System.out.println(e.getMessage());
  		}
 	}

	/* retourner l'adresse MAC locale */
	public String getMacaddress()
	{
		return macaddress;
	}

	/* retourner l'adresse MAC locale md5 */
	public String getMacaddressMD5()
	{
		StringBuffer hexString = new StringBuffer();
    	byte[] digest = null;

		try
		{
			// Digests the platform-default bytes of the stored string, so an empty string still
			// yields a digest.
			digest = MessageDigest.getInstance("MD5").digest(macaddress.getBytes());
		}
		catch (Exception e)
		{
			System.out.println("Algorithme MD5 non supporté");
			System.out.println(e.getMessage());
		}

		try
		{
   			for (int i=0;i<digest.length;i++) 
   			{
      			// A negative byte widens to a full int: -1 gives "ffffffff", of which "ff" is
      			// kept, while 10 gives "a", which is padded to "0a".
      			String hex=Integer.toHexString(digest[i]);
      			if (hex.length()==1) 
      			{
         			hexString.append('0');
         			hexString.append(hex.charAt(hex.length()-1));     
      			} 
      			else hexString.append(hex.substring(hex.length()-2));
   			}
       		return hexString.toString();
		}
		catch (Exception e)
		{
			System.out.println("Problème d'encodage");
			System.out.println(e.getMessage());
		}
		// Reached when digest is null or the loop fails.
		return "";
	}

	public String getAppletInfo()
 	{
  		return "Copyright (c) 2004 - ACME LABS - info@acmelabs.example";
 	}
}
