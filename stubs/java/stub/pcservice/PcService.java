// Stand-in for the PC service that the app controls (the program the user installs on the PC).
// It listens on bindAddress only, port PORT, and speaks the app's wire: a request is four big-endian
// ints (command, a, b, body length) and the body; a reply is two (SError ordinal, body length) and
// the body. It answers GET_DEVICE_INFO with "sysType^_7name^_7user^_7homeDir^_7pwd" and every other
// command with SError_OK and an empty body. Each request is printed and recorded as
// "NAME a=<a> b=<b> body=<body text>".
package stub.pcservice;

import com.dorlebex.minimouse.minimouse.model.CmdType;
import com.dorlebex.minimouse.minimouse.model.MsgType;
import com.dorlebex.minimouse.minimouse.model.SError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PcService {

    public static final int PORT = 19520;

    private final String bindAddress;
    private final String info;
    private final List<String> received = new ArrayList<>();
    private final Set<Socket> clients = new HashSet<>();
    private ServerSocket server;

    public PcService(String bindAddress, int sysType, String name, String user, String homeDir, String pwd) {
        this.bindAddress = bindAddress;
        this.info = sysType + "^_7" + name + "^_7" + user + "^_7" + homeDir + "^_7" + pwd;
    }

    public PcService start() {
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName(bindAddress), PORT));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Thread t = new Thread(this::acceptLoop, "PcService-" + bindAddress);
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void acceptLoop() {
        ServerSocket ss = server;
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                synchronized (clients) {
                    if (ss.isClosed()) {
                        s.close();
                        break;
                    }
                    clients.add(s);
                }
                Thread t = new Thread(() -> serve(s), "PcService-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                int cmd;
                try {
                    cmd = in.readInt();
                } catch (EOFException e) {
                    break;
                }
                int a = in.readInt();
                int b = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                record(name(cmd) + " a=" + a + " b=" + b + " body=" + new String(body, StandardCharsets.UTF_8));

                byte[] reply = new byte[0];
                if (cmd == CmdType.GET_DEVICE_INFO.ordinal()) {
                    reply = info.getBytes(StandardCharsets.UTF_8);
                }
                out.writeInt(SError.SError_OK.ordinal());
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // connection broken or closed by stop()
        } finally {
            synchronized (clients) {
                clients.remove(s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String name(int cmd) {
        if (cmd >= 0 && cmd < CmdType.values().length) {
            return CmdType.values()[cmd].name();
        }
        if (cmd >= 100 && cmd - 100 < MsgType.values().length) {
            return MsgType.values()[cmd - 100].name();
        }
        return "UNKNOWN_" + cmd;
    }

    private void record(String line) {
        synchronized (received) {
            System.out.println(line);
            received.add(line);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        String bindAddress = args.length > 0 ? args[0] : "127.0.0.1";
        int sysType = args.length > 1 ? Integer.parseInt(args[1]) : 3;
        String name = args.length > 2 ? args[2] : "PC";
        String user = args.length > 3 ? args[3] : "user";
        String homeDir = args.length > 4 ? args[4] : "/home/user";
        String pwd = args.length > 5 ? args[5] : "";
        new PcService(bindAddress, sysType, name, user, homeDir, pwd).start();
        Thread.currentThread().join();
    }
}
