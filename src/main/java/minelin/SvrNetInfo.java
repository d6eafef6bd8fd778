/*
 * Holds one server's network data as fetched over HTTP: its computer name and a list of addresses,
 * each holding an address string, an IP type and a prefix length. initSvrNetInfo fills the data by
 * sending the GetNetInfo command and parsing the reply; the lookup methods then read the stored
 * list. inSameLan compares the leading bits of a given IP with each stored address of the same
 * type. It compares whole bytes when the prefix is a multiple of 8 and uses binary strings built
 * by changeToBitIP and digToBinary otherwise.
 */
package minelin;

import calnotia.CalnotiaDataHttp;
import calnotia.CalnotiaHead;
import calnotia.HttpException;
import calnotia.JSException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class SvrNetInfo {
    private String svrName;

    /**
     * Set to the number of parsed entries; the loops in inSameLan and containsIP are bounded by
     * this value rather than by the list size.
     */
    private int ipLength;

    private Vector<AddressInfo> addressInfos = new Vector<AddressInfo>();

    /**
     * Type codes that inSameLan compares against each AddressInfo.ipType.
     */
    public static final int IPV4 = 0;
    public static final int IPV6 = 1;

    public static final String HTTP_API_REQUEST_MOD_CLPBLDRUTIL = "clpbldrutil";

    /**
     * @description 初始化从后台读取的数据，保存进类中
     */
    public boolean initSvrNetInfo(CalnotiaHead head, String ipAddress) {

        String[] command = new String[1];
        command[0] = "GetNetInfo";

        CalnotiaDataHttp httpApi = new CalnotiaDataHttp(head, ipAddress,
                HTTP_API_REQUEST_MOD_CLPBLDRUTIL, command);

        // 从后台获取数据
        try {
            // On failure the method returns false before touching any field, so earlier data stays
            // in place.
            httpApi.getApiData();
        } catch (HttpException e) {
            head.LOG(1, "initSvrNetInfo(" +
                    ipAddress + ") throws HttpException. :" + e);
            return false;
        } catch (JSException e) {
            head.LOG(1, "initSvrNetInfo(" +
                    ipAddress + ") throws JSException. :" + e);
            return false;
        }

        // 从httpApi中读出所需要的数据，放到this中
        String svNameLabel = "ComputerName";
        svrName = httpApi.getValueByName(svNameLabel);

        String arrayName = "IpAddrInfos";
        String[] ipInfos = httpApi.getArrayToString(arrayName);
        ipLength = ipInfos.length;

        // Cleared before refilling so that a repeated call replaces the list instead of appending
        // to it.
        addressInfos.clear();
        for (int i = 0; i < ipInfos.length; i++) {
            String[] ipParams = httpApi.analyzeStructureToString(ipInfos[i]);

            AddressInfo addrInfo = new AddressInfo(Integer.parseInt(ipParams[0]),
                    ipParams[1], Integer.parseInt(ipParams[2]));

            addressInfos.add(addrInfo);
        }

        return true;
    }

    public String getSvrName() {
        return svrName;
    }

    public void setSvrName(String svrName) {
        this.svrName = svrName;
    }

    public int getIpLength() {
        return ipLength;
    }

    public void setIpLength(int ipLength) {
        this.ipLength = ipLength;
    }

    public Vector<AddressInfo> getAddressInfos() {
        return addressInfos;
    }

    /**
     * @description 根据ip地址获取其在addressInfos中的index
     * @return 如未找到返回-1
     */
    public int getIndexByIp(String ip) {
        for (int i = 0; i < addressInfos.size(); i++) {
            if (addressInfos.get(i).address.equals(ip)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @description 判断传入的ip是否与地址组中的任一个ip同一网段
     */
    public boolean inSameLan(String testIP)
            throws UnknownHostException {
        //将传入的ip的String变为byte
        InetAddress testIPnet = InetAddress.getByName(testIP);

        // getAddress yields 4 bytes for IPv4 and 16 for IPv6, so bitTestIP holds the full 32 or
        // 128 bits.
        byte[] byteTestIP = testIPnet.getAddress();
        String bitTestIP = changeToBitIP(testIP, byteTestIP.length);

        int testIPType;
        //判断传入IP的类型
        if (testIP.indexOf(":") > -1) {
            testIPType = IPV6;
        } else {
            testIPType = IPV4;
        }

        for (int i = 0; i < ipLength; i++) {
            //只比较类型相同的地址
            if (addressInfos.get(i).ipType == testIPType) {
                int prefix = addressInfos.get(i).subnetLength;

                //如果prefix是8的整数倍，直接判断每个byte，存在不相等的则不在同一网段
                if (prefix % 8 == 0) {
                    InetAddress inet = InetAddress.getByName(addressInfos.get(i).address);
                    byte[] byteIP = inet.getAddress();

                    int times = prefix / 8;
                    int j = 0;
                    for (j = 0; j < times; j++) {
                        if (byteTestIP[j] != byteIP[j]) {
                            break;
                        }
                    }
                    if (j == times) {
                        return true;
                    }
                } else {
                    // Number of bytes needed to cover the prefix. Example: prefix 20 gives (19 /
                    // 8) + 1 = 3 bytes, or 24 bits, of which the first 20 characters are compared.
                    int times = (prefix - 1) / 8 + 1;
                    String bitIP = changeToBitIP(addressInfos.get(i).address, times);
                    if (bitIP.substring(0, prefix).equals(bitTestIP.substring(0,
                            prefix))) {
                        return true;
                    }
                }
            }
        }
        //不能找到和传入ip在一个网段的数值，返回false
        return false;
    }

    /**
     * @description 根据传入的ip计算出二进制字符串
     */
    public String changeToBitIP(String testIP, int times)
            throws UnknownHostException {
        String bitIP = "";
        InetAddress testIPnet = InetAddress.getByName(testIP);
        byte[] byteTestIP = testIPnet.getAddress();

        for (int i = 0; i < times; i++) {
            // Java bytes are signed, so adding 256 maps negative values back into 0..255; for
            // example, -64 becomes 192.
            int intIP = (byteTestIP[i] >= 0) ? byteTestIP[i] :
                    byteTestIP[i] + 256;
            bitIP += digToBinary(intIP);
        }
        return bitIP;
    }

    /**
     * @description 将传入的十进制整数转化为固定长度的二进制字符串
     */
    public String digToBinary(int dig) {
        String[] fillStr = { "", "0", "00", "000", "0000", "00000",
                "000000", "0000000"};
        String binaryIP = "";

        binaryIP = Integer.toBinaryString(dig);

        int cnt = binaryIP.length();
        // Left-pads to exactly 8 digits. Example: 5 gives "101" of length 3, so fillStr[5] is
        // prepended, giving "00000101". The input must be 0..255, or the index goes out of range.
        return fillStr[8 - cnt] + binaryIP;
    }

    /**
     * @description 判断地址组中是否包含传入的ip
     */
    public boolean containsIP(String ip) {
        for (int i = 0; i < ipLength; i++) {
            String tmpIp = addressInfos.get(i).address;
            if (tmpIp.equals(ip)) {
                return true;
            }
        }
        return false;
    }

    /** @description 清空数据 */
    public void clear() {
        svrName = null;
        ipLength = 0;
        addressInfos.clear();
    }
}
