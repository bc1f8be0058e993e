/* Tient la place de la page et du plug-in Java du navigateur : chaque argument nom=valeur
 * est un <param> de la page ; crée appletGetMAC, lui passe ses paramètres, lance init()
 * et lit ce que lirait le script de la page. */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;

public class viewerGetMAC implements AppletStub
{
	HashMap<String, String> params = new HashMap<String, String>();

	public static void main(String[] args)
	{
		viewerGetMAC viewer = new viewerGetMAC();
		for (String arg : args)
		{
			String[] param = arg.split("=", 2);
			viewer.params.put(param[0], param.length > 1 ? param[1] : "");
		}
		/* sans affichage, Applet refuse d'être créée en mode headless */
		System.setProperty("java.awt.headless", "false");
		appletGetMAC applet = new appletGetMAC();
		applet.setStub(viewer);
		applet.init();
		System.out.println ("getAppletInfo : "+applet.getAppletInfo());
		System.out.println ("getMacaddress : "+applet.getMacaddress());
		System.out.println ("getMacaddressMD5 : "+applet.getMacaddressMD5());
	}

	/* valeur du <param>, ou null s'il manque */
	public String getParameter(String name)
	{
		return params.get(name);
	}

	/* le reste ne sert pas à l'applet */
	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return null;
	}

	public URL getCodeBase()
	{
		return null;
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(int width, int height)
	{
	}
}
