/* Stand-in du serveur local auquel appletGetMAC demande l'adresse MAC de la machine.
 * Lancement : java stubs/serverGetMAC.java [port] (9999 par défaut) */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

public class serverGetMAC
{
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9999;
		ServerSocket server_socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println ("Écoute sur le port "+port);
		while (true)
		{
			try (Socket connect_socket = server_socket.accept())
			{
				System.out.println ("Connexion de "+connect_socket.getRemoteSocketAddress());
				BufferedReader read_from_socket = new BufferedReader
					(new InputStreamReader (connect_socket.getInputStream()));
				PrintWriter write_on_socket = new PrintWriter (connect_socket.getOutputStream(),true);
				String command;
				/* lecture des commandes jusqu'à END ou la fermeture */
				while ((command = read_from_socket.readLine()) != null && !command.equals("END"))
				{
					if (command.equals("GET_MAC"))
					{
						write_on_socket.println (macaddress());
					}
				}
				System.out.println ("Fin de la connexion");
			}
			catch (Exception e)
			{
				System.out.println ("Problème sur la connexion");
				System.out.println (e.getMessage());
			}
		}
	}

	/* adresse MAC de la première interface qui en a une, en octets hexadécimaux joints par ':' */
	static String macaddress() throws Exception
	{
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
		{
			byte[] mac = ni.getHardwareAddress();
			if (mac != null)
			{
				StringBuffer hexString = new StringBuffer();
				for (int i=0;i<mac.length;i++)
				{
					hexString.append(String.format(i==0 ? "%02x" : ":%02x", mac[i]));
				}
				return hexString.toString();
			}
		}
		return "";
	}
}
