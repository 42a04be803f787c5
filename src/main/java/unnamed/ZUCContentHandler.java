package unnamed;

import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;

/** 
 *  Membuka file lokal lewat CHAPI (Content Handler API) Registry
 *  atau lewat platformRequest milik MIDlet.
 */
public class ZUCContentHandler
{
    /**
     *  Membuka file lewat CHAPI Registry; false bila gagal.
     */
    public static boolean openViaRegistry(String path) {
        try {
            String url = "file://" + path;
            Registry registry = Registry.getRegistry(WebClient.class.getName());
            Invocation invocation = new Invocation(url);
            registry.invoke(invocation);
            return true;
        } catch (Exception e) {
            // Any exception from the lookup or the invocation is reported only as false.
            return false;
        }
    }

    /**
     *  Membuka file lewat platformRequest; selalu mengembalikan true.
     */
    public static boolean openViaPlatform(String path) {
        String url = "file://" + path;

        try {
            WebClient.instance.platformRequest(url);
        } catch (Exception e) {
            ;
        }

        return true;
    }
}
