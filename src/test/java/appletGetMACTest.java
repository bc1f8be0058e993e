import static org.junit.Assert.assertEquals;

import java.applet.AppletStub;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import org.junit.Test;

/* appletGetMAC piloté comme par la page : paramètres, init(), puis les accesseurs */
public class appletGetMACTest
{
	static
	{
		/* sans affichage, Applet refuse d'être créée en mode headless */
		System.setProperty("java.awt.headless", "false");
	}

	/* crée l'applet, lui passe server_host et server_port comme la page, lance init() */
	static appletGetMAC lancer(int port)
	{
		Map<String, String> params = Map.of("server_host", "localhost", "server_port", "" + port);
		appletGetMAC applet = new appletGetMAC();
		applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
			new Class<?>[] { AppletStub.class },
			(p, m, a) -> m.getName().equals("getParameter") ? params.get(a[0]) : null));
		applet.init();
		return applet;
	}

	@Test
	public void echangeGetMAC() throws Exception
	{
		ServerSocket serveur = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		StringBuffer recu = new StringBuffer();
		Thread pair = new Thread(() ->
		{
			try (Socket s = serveur.accept())
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				recu.append(in.readLine());
				new PrintWriter(s.getOutputStream(), true).println("02:fc:00:00:00:02");
				recu.append(" ").append(in.readLine());
			}
			catch (Exception e)
			{
				recu.append(e);
			}
		});
		pair.start();
		appletGetMAC applet = lancer(serveur.getLocalPort());
		pair.join();
		serveur.close();
		assertEquals("GET_MAC END", recu.toString());
		assertEquals("02:fc:00:00:00:02", applet.getMacaddress());
		/* md5sum de la ligne : un octet sous 0x10 (0b), d'autres au-dessus de 0x7f (a7) */
		assertEquals("a78590a53f7595aba17ef70bf1293551", applet.getMacaddressMD5());
	}

	@Test
	public void serveurAbsent() throws Exception
	{
		ServerSocket libre = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		libre.close();
		appletGetMAC applet = lancer(libre.getLocalPort());
		assertEquals("", applet.getMacaddress());
		/* serveur qui ferme sans répondre */
		ServerSocket muet = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() ->
		{
			try (Socket s = muet.accept())
			{
				s.shutdownOutput();
				s.getInputStream().readAllBytes();
			}
			catch (Exception e)
			{
			}
		}).start();
		assertEquals("", lancer(muet.getLocalPort()).getMacaddress());
		muet.close();
	}
}
