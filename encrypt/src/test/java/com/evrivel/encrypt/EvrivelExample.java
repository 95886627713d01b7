package com.evrivel.encrypt;

/**
 * Example: prints encrypt of each argument; with -d first, prints encode and encodeState of each
 * argument, a reply from the server.
 */
public class EvrivelExample {

    public static void main(String[] args) {
        // Only a leading -d switches to reading replies; a -d in any later position is handled as
        // an ordinary argument.
        boolean decrypt = args.length > 0 && args[0].equals("-d");
        for (int i = decrypt ? 1 : 0; i < args.length; i++) {
            if (decrypt) {
                System.out.println(Evrivel.encode(args[i]) + " " + Evrivel.encodeState(args[i]));
            } else {
                System.out.println(Evrivel.encrypt(args[i]));
            }
        }
    }
}
