/*
 * Defines seven message types and three top-level enums for a relay protocol encoded in the
 * protobuf wire format, each message with an immutable class, a mutable Builder and a read
 * interface both of them implement. Data enters through a builder's setters or through a message's
 * PARSER, whose f method runs Builder.Z_2 over the input tags and then T_2 to copy the builder's
 * state into a new message. It leaves through N9, which writes set or non-zero fields in
 * field-number order, while M5 computes and caches the matching byte count. TakPacket nests
 * contact, group and status messages and carries at most one payload chosen by an integer case
 * field. Each builder records which plain fields were set in a bit mask, and T_2 copies only
 * flagged fields into the result.
 */
package com.garvoto.btechrelay;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

import talvator.BTECH_Relay_ATAK_Plugin.Ea;
import talvator.BTECH_Relay_ATAK_Plugin.Qr;
import talvator.BTECH_Relay_ATAK_Plugin.Sv;
import talvator.BTECH_Relay_ATAK_Plugin.Uv;
import talvator.BTECH_Relay_ATAK_Plugin.Vo;
import talvator.BTECH_Relay_ATAK_Plugin.Wd;
import talvator.BTECH_Relay_ATAK_Plugin.ae;
import talvator.BTECH_Relay_ATAK_Plugin.eo;
import talvator.BTECH_Relay_ATAK_Plugin.ik;
import talvator.BTECH_Relay_ATAK_Plugin.lf;
import talvator.BTECH_Relay_ATAK_Plugin.lk;
import talvator.BTECH_Relay_ATAK_Plugin.m8;
import talvator.BTECH_Relay_ATAK_Plugin.o8;
import talvator.BTECH_Relay_ATAK_Plugin.pk;
import talvator.BTECH_Relay_ATAK_Plugin.uf;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Holds every message, builder and enum as static nested types, plus the descriptor and
 * accessor-table state they share; its private constructor keeps the outer class from being
 * instantiated outside itself.
 */
public final class RelayProtos {
    /**
     * Root descriptor from which the static block and each enum's getDescriptor pick per-type
     * descriptors by index. It is set once when the class loads, and nothing in this class
     * reassigns it, although the field is not final.
     */
    private static Ea.h
            DESCRIPTOR = Ea.h.I(new String[]{""},
                    new Ea.h[]{});
    /**
     * Each message type owns one descriptor and one accessor table. The nested classes read them
     * through getDescriptor, Ia on the message side and Ra on the builder side, so changing the
     * index a descriptor is taken from changes what all of those methods report.
     */
    private static final Ea.b TAK_PACKET_DESCRIPTOR;
    private static final ae.g
            TAK_PACKET_FIELD_ACCESSOR_TABLE;
    private static final Ea.b CHAT_MESSAGE_DESCRIPTOR;
    private static final ae.g
            CHAT_MESSAGE_FIELD_ACCESSOR_TABLE;
    private static final Ea.b MEMBER_DESCRIPTOR;
    private static final ae.g
            MEMBER_FIELD_ACCESSOR_TABLE;
    private static final Ea.b BATTERY_DESCRIPTOR;
    private static final ae.g
            BATTERY_FIELD_ACCESSOR_TABLE;
    private static final Ea.b CONTACT_MESSAGE_DESCRIPTOR;
    private static final ae.g
            CONTACT_MESSAGE_FIELD_ACCESSOR_TABLE;
    private static final Ea.b PLI_MESSAGE_DESCRIPTOR;
    private static final ae.g
            PLI_MESSAGE_FIELD_ACCESSOR_TABLE;
    private static final Ea.b SHAPE_MESSAGE_DESCRIPTOR;
    private static final ae.g
            SHAPE_MESSAGE_FIELD_ACCESSOR_TABLE;

    static {
        // Descriptors are picked by position from getDescriptor().C(): 0 for TakPacket here, then
        // 1 to 6 below. These indexes, not the order the nested classes are declared in, bind a
        // class to its descriptor, so adding a type in the middle means shifting every later
        // index.
        TAK_PACKET_DESCRIPTOR =
                getDescriptor().C().get(0);
        // Pairs the descriptor with these names, which follow field numbers 1 to 8 in order; the
        // closing PayloadVariant entry names the choice among fields 5 to 8 that
        // getPayloadVariantCase reports. Ia and Ra call d on this table with the message and
        // builder classes before returning it.
        TAK_PACKET_FIELD_ACCESSOR_TABLE = new
                ae.g(TAK_PACKET_DESCRIPTOR,
                new String[]{"IsCompressed", "Contact", "Group", "Status", "", "Chat", "Detail", "Shape", "PayloadVariant" });
        // Position 1 is ChatMessage although ChatMessage is declared much later in this class; the
        // index alone decides the pairing, as with positions 2 to 6 below.
        CHAT_MESSAGE_DESCRIPTOR =
                getDescriptor().C().get(1);
        // Three entries for ChatMessage fields 1 to 3, the same order as the tags 10, 18 and 26
        // that ChatMessage.Builder.Z_2 matches.
        CHAT_MESSAGE_FIELD_ACCESSOR_TABLE = new
                ae.g(CHAT_MESSAGE_DESCRIPTOR,
                new String[]{"Message", "", "ToCallsign" });
        // Position 2 is Member, the message TakPacket keeps in its group field.
        MEMBER_DESCRIPTOR =
                getDescriptor().C().get(2);
        // Role is field 1 and Team field 2; Member.Builder.Z_2 reads them as varint tags 8 and 16.
        MEMBER_FIELD_ACCESSOR_TABLE = new
                ae.g(MEMBER_DESCRIPTOR,
                new String[]{"Role", "Team" });
        // Position 3 is Battery, the message TakPacket keeps in its status field.
        BATTERY_DESCRIPTOR =
                getDescriptor().C().get(3);
        // Battery has a single field, number 1, read from tag 8.
        BATTERY_FIELD_ACCESSOR_TABLE = new
                ae.g(BATTERY_DESCRIPTOR,
                new String[]{"Battery" });
        // Position 4 is ContactMessage, held in TakPacket's contact field.
        CONTACT_MESSAGE_DESCRIPTOR =
                getDescriptor().C().get(4);
        // Callsign is field 1 and DeviceCallsign field 2, matching ContactMessage's
        // CALLSIGN_FIELD_NUMBER and DEVICE_CALLSIGN_FIELD_NUMBER.
        CONTACT_MESSAGE_FIELD_ACCESSOR_TABLE = new
                ae.g(CONTACT_MESSAGE_DESCRIPTOR,
                new String[]{"Callsign", "DeviceCallsign" });
        // Position 5 is PliMessage, one of the four payload kinds in TakPacket.
        PLI_MESSAGE_DESCRIPTOR =
                getDescriptor().C().get(5);
        // Five names in the order of PliMessage field numbers 1 to 5, latitude and longitude first
        // because they are fields 1 and 2.
        PLI_MESSAGE_FIELD_ACCESSOR_TABLE = new
                ae.g(PLI_MESSAGE_DESCRIPTOR,
                new String[]{"LatitudeI", "LongitudeI", "Altitude", "Speed", "Course" });
        // Position 6 is ShapeMessage, the last payload kind.
        SHAPE_MESSAGE_DESCRIPTOR =
                getDescriptor().C().get(6);
        // Eight entries for ShapeMessage fields 1 to 8, in the order of the field-number constants
        // declared on ShapeMessage.
        SHAPE_MESSAGE_FIELD_ACCESSOR_TABLE = new
                ae.g(SHAPE_MESSAGE_DESCRIPTOR,
                new String[]{"Name", "Uid", "Type", "Points", "StrokeColor", "FillColor", "Altitude", "" });
    }

    /**
     * Private, so RelayProtos cannot be created from outside; it serves only as a container for
     * the nested types and the static descriptor state.
     */
    private RelayProtos() {
    }

    /**
     * Shared root: the static block reads message descriptors from it through C(), and the enums
     * read theirs through A().
     */
    public static Ea.h getDescriptor() {
        return DESCRIPTOR;
    }

    /**
     * Casts to the lite registry type and delegates; because the lite overload's body is empty,
     * registering with either type leaves the registry as it was.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Empty: no extensions are declared for these messages, so nothing is added to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by TakPacket and TakPacket.Builder, so code that only inspects a
     * packet can accept either a built message or a builder that is still being filled.
     */
    public interface TakPacketOrBuilder extends pk {
        boolean getIsCompressed();

        /**
         * hasContact, hasGroup and hasStatus report presence, which the getters cannot show, since
         * the getters return a default instance instead of null for an absent field.
         */
        boolean hasContact();

        ContactMessage getContact();

        ContactMessageOrBuilder getContactOrBuilder();

        boolean hasGroup();

        Member getGroup();

        MemberOrBuilder getGroupOrBuilder();

        boolean hasStatus();

        Battery getStatus();

        BatteryOrBuilder getStatusOrBuilder();

        /**
         * The has methods for fields 5 to 8 are mutually exclusive: at most one returns true,
         * decided by the payload case, and getPayloadVariantCase names which one.
         */
        boolean hasPli();

        PliMessage getPli();

        PliOrBuilder getPliOrBuilder();

        boolean hasChat();

        ChatMessage getChat();

        ChatMessageOrBuilder getChatOrBuilder();

        boolean hasDetail();

        ByteString getDetail();

        boolean hasShape();

        ShapeMessage getShape();

        ShapeOrBuilder getShapeOrBuilder();

        /**
         * Returns PAYLOADVARIANT_NOT_SET, not null, when none of fields 5 to 8 is set.
         */
        TakPacket.PayloadCase getPayloadVariantCase();
    }

    /**
     * Immutable top-level packet: three optional nested messages in their own fields, an
     * isCompressed flag, and one payload slot shared by fields 5 to 8 whose meaning is given by
     * payloadCase. Instances come from Builder.T_2, the no-argument constructor or PARSER; after
     * construction only the caches b_5, a_6 and memoizedIsInitialized change.
     */
    public static final class TakPacket extends ae implements TakPacketOrBuilder {
        /**
         * Each field number becomes a wire tag as number times 8 plus the wire type: field 1 as a
         * varint (type 0) gives tag 8, field 2 as a length-delimited message (type 2) gives 2 * 8
         * + 2 = 18, the tags Builder.Z_2 matches.
         */
        public static final int IS_COMPRESSED_FIELD_NUMBER = 1;
        public static final int CONTACT_FIELD_NUMBER = 2;
        public static final int GROUP_FIELD_NUMBER = 3;
        public static final int STATUS_FIELD_NUMBER = 4;
        public static final int PLI_FIELD_NUMBER = 5;
        public static final int CHAT_FIELD_NUMBER = 6;
        public static final int DETAIL_FIELD_NUMBER = 7;
        public static final int SHAPE_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0L;
        /**
         * Built by the no-argument constructor, so every field is false, null or empty and
         * payloadCase is 0; getDefaultInstance, A, newBuilder and the getter fallbacks in other
         * messages all return this one shared object.
         */
        private static final TakPacket DEFAULT_INSTANCE;
        /**
         * Parses through a fresh Builder; every static parseFrom and parseDelimitedFrom below
         * reaches it, directly or through a Wd helper.
         */
        private static final eo<TakPacket> PARSER;

        static {
            // Created before PARSER in this block; the parser's f method only runs later, when
            // parsing is requested.
            DEFAULT_INSTANCE = new TakPacket();
            PARSER =
                    new talvator.BTECH_Relay_ATAK_Plugin.y<TakPacket>() {
                        // Runs Builder.Z_2 on the input and builds with T_2, not F_2, so the w9
                        // check that F_2 makes is not applied to parsed packets.
                        @Override
                        public TakPacket f(m8 input, ExtensionRegistryLite extensionRegistry) throws uf {
                            TakPacket.Builder builder = TakPacket.newBuilder();
                            try {
                                builder.Z_2(input, extensionRegistry);
                            } catch (uf e) {
                                // In each of the three catch arms the partly filled builder is
                                // built with T_2 and passed to l on the exception that is then
                                // thrown, so every failure ends up as the uf type f declares.
                                throw e.l(builder.T_2());
                            } catch (Sv e) {
                                // An Sv goes through a() before the same l call as the uf arm
                                // above.
                                throw e.a().l(builder.T_2());
                            } catch (IOException e) {
                                // Any other IOException is wrapped in a new uf, so f does not let
                                // a bare IOException out even though Z_2 declares one.
                                throw (new uf(e)).l(builder.T_2());
                            }

                            // On success the packet comes from T_2, the same build call the error
                            // arms use.
                            return builder.T_2();
                        }
                    };
        }

        /**
         * Holds the active payload: a PliMessage, ChatMessage, ByteString or ShapeMessage for
         * payloadCase 5, 6, 7 or 8, and null for 0. Every cast of this field in the class relies
         * on that pairing.
         */
        private Object payload;
        /**
         * Null means absent; hasContact tests exactly this, and getContact substitutes
         * ContactMessage's default instance. group and status below follow the same rule with
         * Member and Battery.
         */
        private ContactMessage contact;
        private Member group;
        private Battery status;
        /**
         * Field number of the active payload, 5 to 8, or 0 for none. buildPartialOneofs copies it
         * from the builder, which only ever stores 0, 5, 6, 7 or 8.
         */
        private int payloadCase = 0;
        /**
         * Written to the wire only when true, so false and absent encode the same and both parse
         * back as false.
         */
        private boolean isCompressed = false;
        /**
         * -1 means not yet checked and 1 means checked; w9 fills it on the first call.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Used by Builder.T_2: fields start from their initializers, then buildPartial0 and
         * buildPartialOneofs overwrite those the builder set.
         */
        private TakPacket(ae.b<?> builder) {
            super(builder);
        }

        /**
         * Used for DEFAULT_INSTANCE and by Eb; every field keeps its initializer.
         */
        private TakPacket() {
        }

        /**
         * Same object on every call; each mergeFrom compares its argument against it by identity
         * to skip an empty source quickly.
         */
        public static TakPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static so it can be reached without an instance; Builder.getDescriptor and Builder.s
         * return the same descriptor.
         */
        public static final Ea.b getDescriptor() {
            return RelayProtos.TAK_PACKET_DESCRIPTOR;
        }

        /**
         * DEFAULT_INSTANCE.G_3 takes its identity branch, so this yields a fresh empty Builder
         * with no merge.
         */
        public static TakPacket.Builder newBuilder() {
            return DEFAULT_INSTANCE.G_3();
        }

        /**
         * Starts from an empty builder and merges prototype into it, so only fields present or
         * non-default in prototype are copied; passing getDefaultInstance returns an empty builder
         * because mergeFrom returns at once for it.
         */
        public static TakPacket.Builder newBuilder(TakPacket prototype) {
            return DEFAULT_INSTANCE.G_3().mergeFrom(prototype);
        }

        /**
         * Each parseFrom overload hands its input to a PARSER method or to a Wd helper along with
         * PARSER; the overloads with an ExtensionRegistryLite pass it on, the others pass none.
         */
        public static TakPacket parseFrom(ByteString data) throws uf {
            return PARSER.z(data);
        }

        public static TakPacket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.s(data, extensionRegistry);
        }

        /**
         * The stream and m8 variants declare IOException rather than uf, since reading the source
         * itself can fail.
         */
        public static TakPacket parseFrom(InputStream input) throws IOException {
            return Wd.Ua(PARSER, input);
        }

        public static TakPacket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Va(PARSER, input, extensionRegistry);
        }

        public static TakPacket parseFrom(ByteBuffer data) throws uf {
            return PARSER.v(data);
        }

        public static TakPacket parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.t(data, extensionRegistry);
        }

        public static TakPacket parseFrom(m8 input) throws IOException {
            return Wd.Ya(PARSER, input);
        }

        public static TakPacket parseFrom(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Za(PARSER, input, extensionRegistry);
        }

        public static TakPacket parseDelimitedFrom(InputStream input) throws IOException {
            return Wd.ab(PARSER, input);
        }

        public static TakPacket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.bb(PARSER, input, extensionRegistry);
        }

        /**
         * Byte-array input goes straight to PARSER.a, or PARSER.w when a registry is given.
         */
        public static TakPacket parseFrom(byte[] data) throws uf {
            return PARSER.a(data);
        }

        public static TakPacket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.w(data, extensionRegistry);
        }

        /**
         * Exposes the same PARSER that p1 returns, for callers that drive parsing themselves.
         */
        public static eo<TakPacket> parser() {
            return PARSER;
        }

        /**
         * Returns a new empty packet rather than DEFAULT_INSTANCE; the argument is ignored.
         */
        @Override
        protected Object Eb(ae.h unused) {
            return new TakPacket();
        }

        /**
         * Maps payloadCase through forNumber; because payloadCase only holds 0, 5, 6, 7 or 8, the
         * result is one of the five constants and never the null forNumber gives for other
         * numbers.
         */
        @Override
        public TakPacket.PayloadCase getPayloadVariantCase() {
            return TakPacket.PayloadCase.forNumber(this.payloadCase);
        }

        /**
         * Calls d on the shared TakPacket table with the message and builder classes, the same
         * call Builder.Ra makes.
         */
        @Override
        protected ae.g Ia() {
            return RelayProtos.TAK_PACKET_FIELD_ACCESSOR_TABLE.d(TakPacket.class, TakPacket.Builder.class);
        }

        @Override
        public boolean getIsCompressed() {
            return this.isCompressed;
        }

        /**
         * Presence is a null test here because the built packet never keeps a nested builder.
         */
        @Override
        public boolean hasContact() {
            return this.contact != null;
        }

        /**
         * Never returns null: an absent contact reads as ContactMessage's default instance, so
         * callers must use hasContact to tell absent from empty.
         */
        @Override
        public ContactMessage getContact() {
            return this.contact == null ? ContactMessage.getDefaultInstance() : this.contact;
        }

        /**
         * Same fallback as getContact; the stored message itself serves as the read view.
         */
        @Override
        public ContactMessageOrBuilder getContactOrBuilder() {
            return this.contact == null ? ContactMessage.getDefaultInstance() : this.contact;
        }

        /**
         * Group presence is the same null test, on the Member field.
         */
        @Override
        public boolean hasGroup() {
            return this.group != null;
        }

        @Override
        public Member getGroup() {
            return this.group == null ? Member.getDefaultInstance() : this.group;
        }

        @Override
        public MemberOrBuilder getGroupOrBuilder() {
            return this.group == null ? Member.getDefaultInstance() : this.group;
        }

        /**
         * Status presence is the same null test, on the Battery field.
         */
        @Override
        public boolean hasStatus() {
            return this.status != null;
        }

        @Override
        public Battery getStatus() {
            return this.status == null ? Battery.getDefaultInstance() : this.status;
        }

        @Override
        public BatteryOrBuilder getStatusOrBuilder() {
            return this.status == null ? Battery.getDefaultInstance() : this.status;
        }

        /**
         * Payload presence is the case number alone, not a null test, because all four payload
         * kinds share the one payload slot.
         */
        @Override
        public boolean hasPli() {
            return this.payloadCase == 5;
        }

        /**
         * The cast relies on payloadCase 5 always pairing with a PliMessage in payload; with
         * another case active the default PliMessage is returned instead.
         */
        @Override
        public PliMessage getPli() {
            return this.payloadCase == 5
                    ? (PliMessage) this.payload : PliMessage.getDefaultInstance();
        }

        @Override
        public PliOrBuilder getPliOrBuilder() {
            return this.payloadCase == 5
                    ? (PliMessage) this.payload : PliMessage.getDefaultInstance();
        }

        /**
         * Chat is present only while payloadCase is 6.
         */
        @Override
        public boolean hasChat() {
            return this.payloadCase == 6;
        }

        /**
         * Same pattern as getPli for case 6: a chat payload is returned only while case 6 is
         * active.
         */
        @Override
        public ChatMessage getChat() {
            return this.payloadCase == 6
                    ? (ChatMessage) this.payload : ChatMessage.getDefaultInstance();
        }

        @Override
        public ChatMessageOrBuilder getChatOrBuilder() {
            return this.payloadCase == 6
                    ? (ChatMessage) this.payload : ChatMessage.getDefaultInstance();
        }

        /**
         * Detail is present only while payloadCase is 7, whatever the byte content.
         */
        @Override
        public boolean hasDetail() {
            return this.payloadCase == 7;
        }

        /**
         * Returns ByteString.EMPTY, not null, when no detail is set, so empty and missing detail
         * read the same here and hasDetail separates them.
         */
        @Override
        public ByteString getDetail() {
            return this.payloadCase == 7
                    ? (ByteString) this.payload : ByteString.EMPTY;
        }

        @Override
        public boolean hasShape() {
            // Shape is present only while payloadCase is 8.
            return this.payloadCase == 8;
        }

        @Override
        public ShapeMessage getShape() {
            // Case 8 holds a ShapeMessage; any other case yields ShapeMessage's default instance.
            return this.payloadCase == 8
                    ? (ShapeMessage) this.payload : ShapeMessage.getDefaultInstance();
        }

        @Override
        public ShapeOrBuilder getShapeOrBuilder() {
            return this.payloadCase == 8
                    ? (ShapeMessage) this.payload : ShapeMessage.getDefaultInstance();
        }

        /**
         * Memoized check with nothing that can fail: the first call stores 1 and returns true, and
         * later calls return true from the cache. Builder.F_2 tests this result before returning a
         * packet.
         */
        @Override
        public final boolean w9() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes fields in number order 1 to 8, then the S6 value; each condition here must mirror
         * M5, whose cached total is the byte count this method is expected to produce.
         */
        @Override
        public void N9(o8 output) throws IOException {
            // A false flag is omitted entirely; the reader then leaves isCompressed at false, so
            // the value survives a round trip.
            if (this.isCompressed) {
                output.t(1, this.isCompressed);
            }

            // Nested messages are written whenever present, even when equal to their default, so a
            // set-but-empty contact survives the round trip and hasContact stays true after
            // parsing.
            if (this.contact != null) {
                output.L1(2, this.getContact());
            }

            // Group and status follow the same presence rule as contact, with fields 3 and 4.
            if (this.group != null) {
                output.L1(3, this.getGroup());
            }

            if (this.status != null) {
                output.L1(4, this.getStatus());
            }

            // At most one of the four payload branches can match, since payloadCase holds a single
            // value.
            if (this.payloadCase == 5) {
                output.L1(5, (PliMessage) this.payload);
            }

            if (this.payloadCase == 6) {
                output.L1(6, (ChatMessage) this.payload);
            }

            // Detail is raw bytes, written with B instead of the L1 call used for nested messages.
            if (this.payloadCase == 7) {
                output.B(7, (ByteString) this.payload);
            }

            if (this.payloadCase == 8) {
                output.L1(8, (ShapeMessage) this.payload);
            }

            // The S6 value is written after every numbered field.
            this.S6().N9(output);
        }

        /**
         * Byte count of what N9 writes, cached in b_5 with -1 meaning not yet computed; the first
         * call sums every included field and stores the total, and later calls on this immutable
         * packet return it directly.
         */
        @Override
        public int M5() {
            int size = this.b_5;
            if (size != -1) {
                return size;
            } else {
                // Each guard below matches the corresponding guard in N9, field by field.
                size = 0;
                if (this.isCompressed) {
                    size += o8.a0(1, this.isCompressed);
                }

                if (this.contact != null) {
                    size += o8.F0(2, this.getContact());
                }

                if (this.group != null) {
                    size += o8.F0(3, this.getGroup());
                }

                if (this.status != null) {
                    size += o8.F0(4, this.getStatus());
                }

                if (this.payloadCase == 5) {
                    size += o8.F0(5, (PliMessage) this.payload);
                }

                if (this.payloadCase == 6) {
                    size += o8.F0(6, (ChatMessage) this.payload);
                }

                if (this.payloadCase == 7) {
                    // Detail is sized with g0, the counterpart of the B writer N9 uses for it.
                    size += o8.g0(7, (ByteString) this.payload);
                }

                if (this.payloadCase == 8) {
                    size += o8.F0(8, (ShapeMessage) this.payload);
                }

                // Adds the size of the S6 value, matching the final write in N9.
                size += this.S6().M5();
                // Cached only after the whole sum is known, so a concurrent reader sees either -1
                // or the final total.
                this.b_5 = size;
                return size;
            }
        }

        /**
         * Field-by-field equality: presence of each nested message must match before its value is
         * compared, the payload case must match, then only the active payload is compared, and the
         * S6 values last.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof TakPacket)) {
                // Objects of any other type are left to the base class's equals.
                return super.equals(obj);
            } else {
                TakPacket other = (TakPacket) obj;
                // Comparing presence before value means an absent contact and a present default
                // contact are unequal, even though getContact returns equal values for both; an
                // unequal payload case likewise ends the comparison before the switch.
                if (this.getIsCompressed() != other.getIsCompressed()) {
                    return false;
                } else if (this.hasContact() != other.hasContact()) {
                    return false;
                } else if (this.hasContact() && !this.getContact().equals(other.getContact())) {
                    return false;
                } else if (this.hasGroup() != other.hasGroup()) {
                    return false;
                } else if (this.hasGroup() && !this.getGroup().equals(other.getGroup())) {
                    return false;
                } else if (this.hasStatus() != other.hasStatus()) {
                    return false;
                } else if (this.hasStatus() && !this.getStatus().equals(other.getStatus())) {
                    return false;
                } else if (!this.getPayloadVariantCase().equals(other.getPayloadVariantCase())) {
                    return false;
                } else {
                    // Only payloads of the same kind reach this switch; case 0 falls to default,
                    // so two packets with no payload go straight to the S6 comparison.
                    switch (this.payloadCase) {
                        case 5:
                            if (!this.getPli().equals(other.getPli())) {
                                return false;
                            }
                            break;
                        case 6:
                            if (!this.getChat().equals(other.getChat())) {
                                return false;
                            }
                            break;
                        case 7:
                            if (!this.getDetail().equals(other.getDetail())) {
                                return false;
                            }
                            break;
                        case 8:
                            if (!this.getShape().equals(other.getShape())) {
                                return false;
                            }
                            break;
                        default:
                            break;
                    }

                    // The S6 values count too: packets that differ only there are unequal.
                    if (!this.S6().equals(other.S6())) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        /**
         * Hash cached in a_6 with 0 meaning not yet computed; a result that happens to be 0 is
         * recomputed on every call, giving the same value each time.
         */
        @Override
        public int hashCode() {
            int hash = this.a_6;
            if (hash != 0) {
                return hash;
            } else {
                // Starts from the descriptor's hash, then for each included field mixes 37 times
                // the hash plus the field number and 53 times that plus the value's hash, and ends
                // with 29 times the hash plus the S6 hash.
                hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                // isCompressed is mixed in unconditionally, false included, unlike the
                // presence-guarded fields below; equal packets still hash alike because equals
                // compares the flag directly.
                hash = 53 * hash + lf.k(this.getIsCompressed());
                // Absent nested messages add nothing, matching equals, which treats absent and
                // present as different.
                if (this.hasContact()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getContact().hashCode();
                }

                if (this.hasGroup()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getGroup().hashCode();
                }

                if (this.hasStatus()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getStatus().hashCode();
                }

                // Only the active payload contributes, keyed by its field number 5 to 8; case 0
                // adds nothing.
                switch (this.payloadCase) {
                    case 5:
                        hash = 37 * hash + 5;
                        hash = 53 * hash + this.getPli().hashCode();
                        break;
                    case 6:
                        hash = 37 * hash + 6;
                        hash = 53 * hash + this.getChat().hashCode();
                        break;
                    case 7:
                        hash = 37 * hash + 7;
                        hash = 53 * hash + this.getDetail().hashCode();
                        break;
                    case 8:
                        hash = 37 * hash + 8;
                        hash = 53 * hash + this.getShape().hashCode();
                }

                // The S6 hash is folded in last with multiplier 29.
                hash = 29 * hash + this.S6().hashCode();
                this.a_6 = hash;
                return hash;
            }
        }

        /**
         * The default instance gets a fresh builder, which is equivalent and skips the merge; any
         * other packet is merged into a new builder, so the builder starts with this packet's
         * present fields and payload.
         */
        @Override
        public TakPacket.Builder G_3() {
            return this == DEFAULT_INSTANCE ? new TakPacket.Builder() : new TakPacket.Builder().mergeFrom(this);
        }

        /**
         * Unlike G_3, ignores this packet's contents and returns an empty builder.
         */
        @Override
        public TakPacket.Builder W_2() {
            return newBuilder();
        }

        /**
         * Builder tied to the given parent, which is passed to the Builder(ae.c) constructor.
         */
        @Override
        protected TakPacket.Builder Db(ae.c parent) {
            return new TakPacket.Builder(parent);
        }

        /**
         * Same object as getDefaultInstance.
         */
        @Override
        public TakPacket A() {
            return DEFAULT_INSTANCE;
        }

        // Unknown fields kept by the base message.
        @Override
        public final Uv S6() {
            // equals, hashCode, N9 and M5 all include this value, and Builder.mergeFrom passes the
            // other packet's S6 to u4.
            return this.c_4;
        }

        /**
         * Instance-side access to the same PARSER as parser().
         */
        @Override
        public eo<TakPacket> p1() {
            return PARSER;
        }

        /**
         * W, G and A_3 return what W_2, G_3 and A return, under the wider lk return types.
         */
        @Override
        public lk.a W() {
            return W_2();
        }

        @Override
        public lk.a G() {
            return G_3();
        }

        @Override
        public lk A_3() {
            return A();
        }

        /**
         * Names which of fields 5 to 8 holds the payload; each constant's value is that field
         * number, and 0 means none.
         */
        public enum PayloadCase implements lf.c, talvator.BTECH_Relay_ATAK_Plugin.w.b {
            PLI(5),
            CHAT(6),
            DETAIL(7),
            SHAPE(8),
            PAYLOADVARIANT_NOT_SET(0);

            private final int value;

            PayloadCase(int value) {
                this.value = value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static TakPacket.PayloadCase valueOf(int value) {
                // Kept for number-based callers; forwards to forNumber, so 3 gives null rather
                // than a constant.
                return forNumber(value);
            }

            /**
             * Turns a stored case number into a constant; 1 to 4 are field numbers outside the
             * payload group and, like any number other than 0 and 5 to 8, give null.
             */
            public static TakPacket.PayloadCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return PAYLOADVARIANT_NOT_SET;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    default:
                        return null;
                    case 5:
                        return PLI;
                    case 6:
                        return CHAT;
                    case 7:
                        return DETAIL;
                    case 8:
                        return SHAPE;
                }
            }

            /**
             * Returns the field number, for example 7 for DETAIL and 0 for PAYLOADVARIANT_NOT_SET.
             */
            @Override
            public int d() {
                return this.value;
            }
        }

        /**
         * Mutable counterpart of TakPacket. Each nested message lives either in a plain field such
         * as contactB or, once its getXFieldBuilder method has run, in the matching builder field,
         * with the plain field then set to null; the payload follows a similar rule per case, and
         * T_2 assembles everything into a new packet.
         */
        public static final class Builder extends ae.b<TakPacket.Builder> implements TakPacketOrBuilder {
            /**
             * Same meaning as TakPacket.payloadCase and copied to it by buildPartialOneofs.
             */
            private int payloadCase;
            /**
             * Active payload while no matching field builder holds it; once getPliFieldBuilder,
             * getChatFieldBuilder or getShapeFieldBuilder creates one, payload is set to null and
             * the value lives in that builder.
             */
            private Object payload;
            /**
             * Presence bits: 1 isCompressed, 2 contact, 4 group, 8 status. The payload group is
             * tracked by payloadCase instead.
             */
            private int bitField0;
            /**
             * Copied into the packet's isCompressed by buildPartial0 only when bit 1 is set.
             */
            private boolean isCompressedB;
            /**
             * Plain stored contact, used until getContactFieldBuilder moves the value into
             * contactBuilder and nulls this field.
             */
            private ContactMessage contactB;
            /**
             * Created lazily by getContactFieldBuilder; while it is non-null, contactB is null and
             * reads, sets and merges of the contact go through it.
             */
            private Qr<ContactMessage, ContactMessage.Builder, ContactMessageOrBuilder> contactBuilder;
            private Member groupB;
            /**
             * groupBuilder and statusBuilder work the same way for groupB and statusB.
             */
            private Qr<Member, Member.Builder, MemberOrBuilder> groupBuilder;
            private Battery statusB;
            private Qr<Battery, Battery.Builder, BatteryOrBuilder> statusBuilder;
            /**
             * Payload builders are created lazily and, unlike contactBuilder, stay assigned when
             * another payload case is chosen; every reader checks payloadCase before using one.
             */
            private Qr<PliMessage, PliMessage.Builder, PliOrBuilder> pliBuilder;
            private Qr<ChatMessage, ChatMessage.Builder, ChatMessageOrBuilder> chatBuilder;
            private Qr<ShapeMessage, ShapeMessage.Builder, ShapeOrBuilder> shapeBuilder;

            /**
             * Starts with no payload; the remaining fields take Java defaults, so bitField0 is 0
             * and nothing is flagged.
             */
            private Builder() {
                this.payloadCase = 0;
            }

            /**
             * Same start as the no-argument constructor, but passes parent to the base builder.
             */
            private Builder(ae.c parent) {
                super(parent);
                this.payloadCase = 0;
            }

            /**
             * Same descriptor as TakPacket.getDescriptor and this builder's s method.
             */
            public static final Ea.b getDescriptor() {
                return RelayProtos.TAK_PACKET_DESCRIPTOR;
            }

            /**
             * Same table call as TakPacket.Ia.
             */
            @Override
            protected ae.g Ra() {
                return RelayProtos.TAK_PACKET_FIELD_ACCESSOR_TABLE.d(TakPacket.class, TakPacket.Builder.class);
            }

            /**
             * Same mapping as the message's getter; it also never yields null here, since the
             * builder only stores 0 or 5 to 8.
             */
            @Override
            public TakPacket.PayloadCase getPayloadVariantCase() {
                return TakPacket.PayloadCase.forNumber(this.payloadCase);
            }

            /**
             * Resets the payload to none; any payload builder object stays in place, but because
             * all readers test payloadCase first they now return defaults.
             */
            public TakPacket.Builder clearPayloadVariant() {
                this.payloadCase = 0;
                this.payload = null;
                this.bb();
                return this;
            }

            /**
             * Returns the pending value even if bit 1 is clear, in which case it is false.
             */
            @Override
            public boolean getIsCompressed() {
                return this.isCompressedB;
            }

            /**
             * Reads bit 2 rather than testing contactB for null, because contactB is null whenever
             * contactBuilder holds the value.
             */
            @Override
            public boolean hasContact() {
                return (this.bitField0 & 2) != 0;
            }

            /**
             * Reads from contactBuilder when it exists, since contactB is then null; otherwise
             * returns contactB, or the default instance for an unset contact.
             */
            @Override
            public ContactMessage getContact() {
                if (this.contactBuilder == null) {
                    return this.contactB == null ? ContactMessage.getDefaultInstance() : this.contactB;
                } else {
                    return this.contactBuilder.f();
                }
            }

            /**
             * Prefers contactBuilder.g() when contactBuilder exists, else the stored message or
             * the default instance.
             */
            @Override
            public ContactMessageOrBuilder getContactOrBuilder() {
                if (this.contactBuilder != null) {
                    return this.contactBuilder.g();
                } else {
                    return this.contactB == null ? ContactMessage.getDefaultInstance() : this.contactB;
                }
            }

            /**
             * Bit 4 tracks group presence for the same reason bit 2 tracks contact.
             */
            @Override
            public boolean hasGroup() {
                return (this.bitField0 & 4) != 0;
            }

            @Override
            public Member getGroup() {
                if (this.groupBuilder == null) {
                    return this.groupB == null ? Member.getDefaultInstance() : this.groupB;
                } else {
                    return this.groupBuilder.f();
                }
            }

            @Override
            public MemberOrBuilder getGroupOrBuilder() {
                if (this.groupBuilder != null) {
                    return this.groupBuilder.g();
                } else {
                    return this.groupB == null ? Member.getDefaultInstance() : this.groupB;
                }
            }

            /**
             * Bit 8 tracks status presence.
             */
            @Override
            public boolean hasStatus() {
                return (this.bitField0 & 8) != 0;
            }

            @Override
            public Battery getStatus() {
                if (this.statusBuilder == null) {
                    return this.statusB == null ? Battery.getDefaultInstance() : this.statusB;
                } else {
                    return this.statusBuilder.f();
                }
            }

            @Override
            public BatteryOrBuilder getStatusOrBuilder() {
                if (this.statusBuilder != null) {
                    return this.statusBuilder.g();
                } else {
                    return this.statusB == null ? Battery.getDefaultInstance() : this.statusB;
                }
            }

            /**
             * Payload presence in the builder is the case number, as in the message.
             */
            @Override
            public boolean hasPli() {
                return this.payloadCase == 5;
            }

            /**
             * With a pliBuilder present the value comes from it, but only while case 5 is active;
             * a pliBuilder left from an earlier Pli payload is ignored once another case has been
             * chosen.
             */
            @Override
            public PliMessage getPli() {
                if (this.pliBuilder == null) {
                    return this.payloadCase == 5 ? (PliMessage) this.payload : PliMessage.getDefaultInstance();
                } else {
                    return this.payloadCase == 5 ? this.pliBuilder.f() : PliMessage.getDefaultInstance();
                }
            }

            /**
             * Same precedence as getPli: the field builder when case 5 is active and one exists,
             * then the stored payload, then the default.
             */
            @Override
            public PliOrBuilder getPliOrBuilder() {
                return this.payloadCase == 5 && this.pliBuilder != null ? this.pliBuilder.g() : (this.payloadCase == 5 ? (PliMessage) this.payload : PliMessage.getDefaultInstance());
            }

            @Override
            public boolean hasChat() {
                return this.payloadCase == 6;
            }

            /**
             * Chat uses the getPli pattern with case 6 and chatBuilder.
             */
            @Override
            public ChatMessage getChat() {
                if (this.chatBuilder == null) {
                    return this.payloadCase == 6 ? (ChatMessage) this.payload : ChatMessage.getDefaultInstance();
                } else {
                    return this.payloadCase == 6 ? this.chatBuilder.f() : ChatMessage.getDefaultInstance();
                }
            }

            @Override
            public ChatMessageOrBuilder getChatOrBuilder() {
                return this.payloadCase == 6 && this.chatBuilder != null ? this.chatBuilder.g() : (this.payloadCase == 6 ? (ChatMessage) this.payload : ChatMessage.getDefaultInstance());
            }

            @Override
            public boolean hasDetail() {
                return this.payloadCase == 7;
            }

            /**
             * Detail has no field builder; the stored ByteString is returned while case 7 is
             * active.
             */
            @Override
            public ByteString getDetail() {
                return this.payloadCase == 7 ? (ByteString) this.payload : ByteString.EMPTY;
            }

            @Override
            public boolean hasShape() {
                return this.payloadCase == 8;
            }

            /**
             * Shape uses the getPli pattern with case 8 and shapeBuilder.
             */
            @Override
            public ShapeMessage getShape() {
                if (this.shapeBuilder == null) {
                    return this.payloadCase == 8 ? (ShapeMessage) this.payload : ShapeMessage.getDefaultInstance();
                } else {
                    return this.payloadCase == 8 ? this.shapeBuilder.f() : ShapeMessage.getDefaultInstance();
                }
            }

            @Override
            public ShapeOrBuilder getShapeOrBuilder() {
                return this.payloadCase == 8 && this.shapeBuilder != null ? this.shapeBuilder.g() : (this.payloadCase == 8 ? (ShapeMessage) this.payload : ShapeMessage.getDefaultInstance());
            }

            /**
             * Stores the value and sets bit 1, so buildPartial0 copies it into the packet even
             * when it is false.
             */
            public TakPacket.Builder setIsCompressed(boolean value) {
                this.isCompressedB = value;
                this.bitField0 |= 1;
                this.bb();
                return this;
            }

            /**
             * -2 is every bit except 1, so only the isCompressed flag is dropped and the packet
             * keeps its default false.
             */
            public TakPacket.Builder clearIsCompressed() {
                this.bitField0 &= -2;
                this.isCompressedB = false;
                this.bb();
                return this;
            }

            /**
             * Finishes builderForValue with F_2 at the time of the call, so the stored contact is
             * the message built then.
             */
            public TakPacket.Builder setContact(ContactMessage.Builder builderForValue) {
                if (this.contactBuilder == null) {
                    this.contactB = builderForValue.F_2();
                } else {
                    this.contactBuilder.j(builderForValue.F_2());
                }

                this.bitField0 |= 2;
                this.bb();
                return this;
            }

            /**
             * Rejects null before storing when no contactBuilder exists, otherwise hands the value
             * to contactBuilder.j; either way bit 2 is set.
             */
            public TakPacket.Builder setContact(ContactMessage value) {
                if (this.contactBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.contactB = value;
                } else {
                    this.contactBuilder.j(value);
                }

                this.bitField0 |= 2;
                this.bb();
                return this;
            }

            /**
             * Merges value into the current contact. When a non-default contact is stored, the
             * merge runs through getContactBuilder and ContactMessage.Builder.mergeFrom, so
             * non-empty strings in value overwrite and empty ones keep the old text; when nothing
             * or only the default is stored, value replaces it. Example: callsign "A" merged with
             * device callsign "B" gives both.
             */
            public TakPacket.Builder mergeContact(ContactMessage value) {
                if (this.contactBuilder == null) {
                    // The default-instance test avoids creating a field builder just to merge into
                    // an empty contact.
                    if ((this.bitField0 & 2) != 0 && this.contactB != null && this.contactB != ContactMessage.getDefaultInstance()) {
                        this.getContactBuilder().mergeFrom(value);
                    } else {
                        this.contactB = value;
                    }
                } else {
                    // With a contactBuilder already present the merge goes to its h method
                    // instead.
                    this.contactBuilder.h(value);
                }

                this.bitField0 |= 2;
                this.bb();
                return this;
            }

            /**
             * -3 clears only bit 2. contactBuilder has d() called on it and is dropped, so the
             * next getContactBuilder starts again from the default instance.
             */
            public TakPacket.Builder clearContact() {
                this.bitField0 &= -3;
                this.contactB = null;
                if (this.contactBuilder != null) {
                    this.contactBuilder.d();
                    this.contactBuilder = null;
                }

                this.bb();
                return this;
            }

            /**
             * Marks the contact present before handing out the nested builder, so merely asking
             * for the builder makes hasContact true even if nothing is set on it.
             */
            public ContactMessage.Builder getContactBuilder() {
                this.bitField0 |= 2;
                this.bb();
                return this.getContactFieldBuilder().e();
            }

            /**
             * Same rules as setContact, using bit 4 and groupBuilder.
             */
            public TakPacket.Builder setGroup(Member value) {
                if (this.groupBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.groupB = value;
                } else {
                    this.groupBuilder.j(value);
                }

                this.bitField0 |= 4;
                this.bb();
                return this;
            }

            public TakPacket.Builder setGroup(Member.Builder builderForValue) {
                if (this.groupBuilder == null) {
                    this.groupB = builderForValue.F_2();
                } else {
                    this.groupBuilder.j(builderForValue.F_2());
                }

                this.bitField0 |= 4;
                this.bb();
                return this;
            }

            /**
             * Same merge rule as mergeContact; Member.Builder.mergeFrom copies role and team only
             * when non-zero, so merging a group with team 0 keeps the current team.
             */
            public TakPacket.Builder mergeGroup(Member value) {
                if (this.groupBuilder == null) {
                    if ((this.bitField0 & 4) != 0 && this.groupB != null && this.groupB != Member.getDefaultInstance()) {
                        this.getGroupBuilder().mergeFrom(value);
                    } else {
                        this.groupB = value;
                    }
                } else {
                    this.groupBuilder.h(value);
                }

                this.bitField0 |= 4;
                this.bb();
                return this;
            }

            /**
             * -5 clears only bit 4, and groupBuilder is dropped like contactBuilder in
             * clearContact.
             */
            public TakPacket.Builder clearGroup() {
                this.bitField0 &= -5;
                this.groupB = null;
                if (this.groupBuilder != null) {
                    this.groupBuilder.d();
                    this.groupBuilder = null;
                }

                this.bb();
                return this;
            }

            /**
             * Setting bit 4 here makes hasGroup true as soon as the builder is requested.
             */
            public Member.Builder getGroupBuilder() {
                this.bitField0 |= 4;
                this.bb();
                return this.getGroupFieldBuilder().e();
            }

            /**
             * Status follows the contact and group pattern with bit 8.
             */
            public TakPacket.Builder setStatus(Battery value) {
                if (this.statusBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.statusB = value;
                } else {
                    this.statusBuilder.j(value);
                }

                this.bitField0 |= 8;
                this.bb();
                return this;
            }

            public TakPacket.Builder setStatus(Battery.Builder builderForValue) {
                if (this.statusBuilder == null) {
                    this.statusB = builderForValue.F_2();
                } else {
                    this.statusBuilder.j(builderForValue.F_2());
                }

                this.bitField0 |= 8;
                this.bb();
                return this;
            }

            /**
             * A stored battery level is replaced only by a non-zero level from value, since
             * Battery.Builder.mergeFrom skips zero.
             */
            public TakPacket.Builder mergeStatus(Battery value) {
                if (this.statusBuilder == null) {
                    if ((this.bitField0 & 8) != 0 && this.statusB != null && this.statusB != Battery.getDefaultInstance()) {
                        this.getStatusBuilder().mergeFrom(value);
                    } else {
                        this.statusB = value;
                    }
                } else {
                    this.statusBuilder.h(value);
                }

                this.bitField0 |= 8;
                this.bb();
                return this;
            }

            /**
             * -9 clears only bit 8.
             */
            public TakPacket.Builder clearStatus() {
                this.bitField0 &= -9;
                this.statusB = null;
                if (this.statusBuilder != null) {
                    this.statusBuilder.d();
                    this.statusBuilder = null;
                }

                this.bb();
                return this;
            }

            /**
             * Requesting the status builder marks status present through bit 8.
             */
            public Battery.Builder getStatusBuilder() {
                this.bitField0 |= 8;
                this.bb();
                return this.getStatusFieldBuilder().e();
            }

            /**
             * Makes Pli the payload. Without a pliBuilder: if Pli is active and not the default,
             * old and new are merged into a new PliMessage; otherwise value replaces whatever
             * payload was active. Example: stored latitude 10 merged with value longitude 20 gives
             * latitude 10 and longitude 20, because PliMessage.Builder.mergeFrom copies only
             * non-zero fields.
             */
            public TakPacket.Builder mergePli(PliMessage value) {
                if (this.pliBuilder == null) {
                    if (this.payloadCase == 5 && this.payload != PliMessage.getDefaultInstance()) {
                        this.payload = PliMessage.newBuilder((PliMessage) this.payload).mergeFrom(value).T_2();
                    } else {
                        this.payload = value;
                    }

                    this.bb();
                } else if (this.payloadCase == 5) {
                    // With a pliBuilder and Pli already active the value goes to h; otherwise it
                    // goes to j below and the case switches afterwards.
                    this.pliBuilder.h(value);
                } else {
                    this.pliBuilder.j(value);
                }

                // Set after the value is in place, so readers see case 5 only with a Pli value
                // stored.
                this.payloadCase = 5;
                return this;
            }

            /**
             * builderForValue is finished with F_2 at the time of the call.
             */
            public TakPacket.Builder setPli(PliMessage.Builder builderForValue) {
                if (this.pliBuilder == null) {
                    this.payload = builderForValue.F_2();
                    this.bb();
                } else {
                    this.pliBuilder.j(builderForValue.F_2());
                }

                this.payloadCase = 5;
                return this;
            }

            /**
             * Replaces the payload whatever case was active; a previously active chat or shape
             * stays only in its own field builder, if any, where readers ignore it because the
             * case is now 5.
             */
            public TakPacket.Builder setPli(PliMessage value) {
                if (this.pliBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.payload = value;
                    this.bb();
                } else {
                    this.pliBuilder.j(value);
                }

                this.payloadCase = 5;
                return this;
            }

            /**
             * Acts only when Pli is the active case, so clearing Pli while chat is active leaves
             * the chat untouched; with a pliBuilder present, c() is called on it regardless of the
             * case.
             */
            public TakPacket.Builder clearPli() {
                if (this.pliBuilder == null) {
                    if (this.payloadCase == 5) {
                        this.payloadCase = 0;
                        this.payload = null;
                        this.bb();
                    }
                } else {
                    if (this.payloadCase == 5) {
                        this.payloadCase = 0;
                        this.payload = null;
                    }

                    this.pliBuilder.c();
                }

                return this;
            }

            /**
             * Goes through getPliFieldBuilder, which switches the payload to case 5 even if
             * nothing is ever set on the returned builder, replacing a payload stored directly in
             * payload.
             */
            public PliMessage.Builder getPliBuilder() {
                return this.getPliFieldBuilder().e();
            }

            /**
             * Chat counterpart of mergePli, merging through ChatMessage.Builder.mergeFrom, which
             * copies only non-empty strings.
             */
            public TakPacket.Builder mergeChat(ChatMessage value) {
                if (this.chatBuilder == null) {
                    if (this.payloadCase == 6 && this.payload != ChatMessage.getDefaultInstance()) {
                        this.payload = ChatMessage.newBuilder((ChatMessage) this.payload).mergeFrom(value).T_2();
                    } else {
                        this.payload = value;
                    }

                    this.bb();
                } else if (this.payloadCase == 6) {
                    this.chatBuilder.h(value);
                } else {
                    this.chatBuilder.j(value);
                }

                this.payloadCase = 6;
                return this;
            }

            /**
             * Chat follows the setPli rules with case 6.
             */
            public TakPacket.Builder setChat(ChatMessage value) {
                if (this.chatBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.payload = value;
                    this.bb();
                } else {
                    this.chatBuilder.j(value);
                }

                this.payloadCase = 6;
                return this;
            }

            public TakPacket.Builder setChat(ChatMessage.Builder builderForValue) {
                if (this.chatBuilder == null) {
                    this.payload = builderForValue.F_2();
                    this.bb();
                } else {
                    this.chatBuilder.j(builderForValue.F_2());
                }

                this.payloadCase = 6;
                return this;
            }

            /**
             * Clears only when chat is the active payload; other payloads are left alone.
             */
            public TakPacket.Builder clearChat() {
                if (this.chatBuilder == null) {
                    if (this.payloadCase == 6) {
                        this.payloadCase = 0;
                        this.payload = null;
                        this.bb();
                    }
                } else {
                    if (this.payloadCase == 6) {
                        this.payloadCase = 0;
                        this.payload = null;
                    }

                    this.chatBuilder.c();
                }

                return this;
            }

            /**
             * Switches the payload to chat, case 6, as a side effect.
             */
            public ChatMessage.Builder getChatBuilder() {
                return this.getChatFieldBuilder().e();
            }

            /**
             * Detail has no merge: this replaces the payload with the bytes and switches to case
             * 7, and mergeFrom uses it too. Null is rejected before any state changes.
             */
            public TakPacket.Builder setDetail(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.payloadCase = 7;
                    this.payload = value;
                    this.bb();
                    return this;
                }
            }

            /**
             * No effect unless detail is the active payload.
             */
            public TakPacket.Builder clearDetail() {
                if (this.payloadCase == 7) {
                    this.payloadCase = 0;
                    this.payload = null;
                    this.bb();
                }

                return this;
            }

            /**
             * Shape follows the setPli and setChat rules with case 8.
             */
            public TakPacket.Builder setShape(ShapeMessage value) {
                if (this.shapeBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.payload = value;
                    this.bb();
                } else {
                    this.shapeBuilder.j(value);
                }

                this.payloadCase = 8;
                return this;
            }

            public TakPacket.Builder setShape(ShapeMessage.Builder builderForValue) {
                if (this.shapeBuilder == null) {
                    this.payload = builderForValue.F_2();
                    this.bb();
                } else {
                    this.shapeBuilder.j(builderForValue.F_2());
                }

                this.payloadCase = 8;
                return this;
            }

            /**
             * Shape merge runs through ShapeMessage.Builder.mergeFrom, so points are appended
             * rather than replaced: stored points [1, 2] merged with [3] give [1, 2, 3].
             */
            public TakPacket.Builder mergeShape(ShapeMessage value) {
                if (this.shapeBuilder == null) {
                    if (this.payloadCase == 8 && this.payload != ShapeMessage.getDefaultInstance()) {
                        this.payload = ShapeMessage.newBuilder((ShapeMessage) this.payload).mergeFrom(value).T_2();
                    } else {
                        this.payload = value;
                    }

                    this.bb();
                } else if (this.payloadCase == 8) {
                    this.shapeBuilder.h(value);
                } else {
                    this.shapeBuilder.j(value);
                }

                this.payloadCase = 8;
                return this;
            }

            /**
             * Clears only when shape is the active payload.
             */
            public TakPacket.Builder clearShape() {
                if (this.shapeBuilder == null) {
                    if (this.payloadCase == 8) {
                        this.payloadCase = 0;
                        this.payload = null;
                        this.bb();
                    }
                } else {
                    if (this.payloadCase == 8) {
                        this.payloadCase = 0;
                        this.payload = null;
                    }

                    this.shapeBuilder.c();
                }

                return this;
            }

            /**
             * Switches the payload to shape, case 8, as a side effect.
             */
            public ShapeMessage.Builder getShapeBuilder() {
                return this.getShapeFieldBuilder().e();
            }

            /**
             * Builders report true unconditionally; F_2 checks the built packet instead.
             */
            @Override
            public final boolean w9() {
                return true;
            }

            /**
             * Typed merge for TakPacket sources; any other message goes to the base class's H6.
             */
            @Override
            public TakPacket.Builder H6(ik other) {
                if (other instanceof TakPacket) {
                    return this.mergeFrom((TakPacket) other);
                }
                super.H6(other);
                return this;
            }

            /**
             * Copies only what is set in other: isCompressed only when true, each nested message
             * only when present (merged, not replaced), the active payload merged or, for detail,
             * replaced, and S6 through u4. Fields other leaves unset keep this builder's values.
             */
            public TakPacket.Builder mergeFrom(TakPacket other) {
                // Identity test against the shared default is a fast exit; a distinct but empty
                // packet goes through the checks below instead.
                if (other == TakPacket.getDefaultInstance()) {
                    return this;
                } else {
                    // A false isCompressed in other cannot reset a true one here, since false is
                    // never copied.
                    if (other.getIsCompressed()) {
                        this.setIsCompressed(other.getIsCompressed());
                    }

                    if (other.hasContact()) {
                        this.mergeContact(other.getContact());
                    }

                    if (other.hasGroup()) {
                        this.mergeGroup(other.getGroup());
                    }

                    if (other.hasStatus()) {
                        this.mergeStatus(other.getStatus());
                    }

                    // PAYLOADVARIANT_NOT_SET falls to default, leaving this builder's payload as
                    // it was.
                    switch (other.getPayloadVariantCase()) {
                        case PLI:
                            this.mergePli(other.getPli());
                            break;
                        case CHAT:
                            this.mergeChat(other.getChat());
                            break;
                        // Detail is replaced, not merged, since it is raw bytes.
                        case DETAIL:
                            this.setDetail(other.getDetail());
                            break;
                        case SHAPE:
                            this.mergeShape(other.getShape());
                            break;
                        default:
                            break;
                    }

                    // Other's S6 value goes to u4 after all numbered fields.
                    this.u4(other.S6());
                    this.bb();
                    return this;
                }
            }

            /**
             * Reads tags until tag 0 or until super.cb returns false, storing each recognised
             * field and setting its bit or payload case. A repeated scalar keeps the last value, a
             * repeated nested message is read into the same nested builder, and a second payload
             * tag switches payloadCase to the later field.
             */
            @Override
            public TakPacket.Builder Z_2(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // The registry is required; a null one throws before any input is read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                try {
                    boolean done = false;

                    while (!done) {
                        // Each tag combines field number and wire type as number times 8 plus
                        // type, so one switch picks both the field and how to read it.
                        int tag = input.Z();
                        switch (tag) {
                            // Tag 0 ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Tags not listed go to super.cb; a false result ends parsing.
                            default:
                                if (!super.cb(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            // Tag 8: field 1 with wire type 0, a varint.
                            case 8:
                                this.isCompressedB = input.v();
                                this.bitField0 |= 1;
                                break;
                            // Tag 18: field 2, wire type 2; the contact is read straight into the
                            // nested builder from getContactFieldBuilder, which also nulls
                            // contactB.
                            case 18:
                                input.J(this.getContactFieldBuilder().e(), extensionRegistry);
                                this.bitField0 |= 2;
                                break;
                            // Tags 26 and 34: fields 3 and 4, nested messages read the same way as
                            // contact.
                            case 26:
                                input.J(this.getGroupFieldBuilder().e(), extensionRegistry);
                                this.bitField0 |= 4;
                                break;
                            case 34:
                                input.J(this.getStatusFieldBuilder().e(), extensionRegistry);
                                this.bitField0 |= 8;
                                break;
                            // Tags 42, 50 and 66 are fields 5, 6 and 8; their getXFieldBuilder
                            // methods already set payloadCase, and the assignments here repeat the
                            // same value.
                            case 42:
                                input.J(this.getPliFieldBuilder().e(), extensionRegistry);
                                this.payloadCase = 5;
                                break;
                            case 50:
                                input.J(this.getChatFieldBuilder().e(), extensionRegistry);
                                this.payloadCase = 6;
                                break;
                            // Tag 58: field 7; the value from input.y() is stored as payload with
                            // no field builder, and getDetail later casts it to ByteString.
                            case 58:
                                this.payload = input.y();
                                this.payloadCase = 7;
                                break;
                            case 66:
                                input.J(this.getShapeFieldBuilder().e(), extensionRegistry);
                                this.payloadCase = 8;
                        }
                    }
                } catch (uf e) {
                    // A uf from reading goes through o() before being rethrown.
                    throw e.o();
                } finally {
                    // bb() runs whether parsing finished or failed.
                    this.bb();
                }

                return this;
            }

            /**
             * Resets every field to its start; the payload field builders have c() called on them
             * but stay assigned, unlike the contact, group and status builders, which get d() and
             * are set to null.
             */
            @Override
            public TakPacket.Builder clear_2() {
                super.clear_2();
                this.bitField0 = 0;
                this.isCompressedB = false;
                this.contactB = null;
                if (this.contactBuilder != null) {
                    this.contactBuilder.d();
                    this.contactBuilder = null;
                }

                this.groupB = null;
                if (this.groupBuilder != null) {
                    this.groupBuilder.d();
                    this.groupBuilder = null;
                }

                this.statusB = null;
                if (this.statusBuilder != null) {
                    this.statusBuilder.d();
                    this.statusBuilder = null;
                }

                if (this.pliBuilder != null) {
                    this.pliBuilder.c();
                }

                if (this.chatBuilder != null) {
                    this.chatBuilder.c();
                }

                if (this.shapeBuilder != null) {
                    this.shapeBuilder.c();
                }

                this.payloadCase = 0;
                this.payload = null;
                return this;
            }

            /**
             * Builds with T_2 and then tests w9; TakPacket.w9 only ever stores 1 and returns true,
             * so the throw branch is not taken for this type.
             */
            @Override
            public TakPacket F_2() {
                TakPacket result = this.T_2();
                if (!result.w9()) {
                    throw talvator.BTECH_Relay_ATAK_Plugin.v.a.Ha(result);
                } else {
                    return result;
                }
            }

            /**
             * Creates a new TakPacket, copies flagged fields and the payload into it, then calls
             * ab(); no validation happens here.
             */
            @Override
            public TakPacket T_2() {
                TakPacket result = new TakPacket(this);
                // With no bits set there is nothing to copy, so buildPartial0 is skipped; the
                // payload is handled separately because these bits do not track it.
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                // Runs whether or not any bit is set, since a payload can exist with bitField0 at
                // 0.
                this.buildPartialOneofs(result);
                this.ab();
                return result;
            }

            /**
             * Copies each flagged field; nested values come from the field builder's b() when one
             * exists, else the stored message. Unflagged fields keep the constructor defaults in
             * result, for example a null contact.
             */
            private void buildPartial0(TakPacket result) {
                int fromBitField0 = this.bitField0;
                if ((fromBitField0 & 1) != 0) {
                    result.isCompressed = this.isCompressedB;
                }

                if ((fromBitField0 & 2) != 0) {
                    result.contact = this.contactBuilder == null ? this.contactB : this.contactBuilder.b();
                }

                if ((fromBitField0 & 4) != 0) {
                    result.group = this.groupBuilder == null ? this.groupB : this.groupBuilder.b();
                }

                if ((fromBitField0 & 8) != 0) {
                    result.status = this.statusBuilder == null ? this.statusB : this.statusBuilder.b();
                }

            }

            /**
             * Copies the case and payload, then, for a message case whose field builder exists,
             * replaces payload with that builder's b() result, because payload is null while a
             * builder holds the value.
             */
            private void buildPartialOneofs(TakPacket result) {
                result.payloadCase = this.payloadCase;
                result.payload = this.payload;
                if (this.payloadCase == 5 && this.pliBuilder != null) {
                    result.payload = this.pliBuilder.b();
                }

                if (this.payloadCase == 6 && this.chatBuilder != null) {
                    result.payload = this.chatBuilder.b();
                }

                if (this.payloadCase == 8 && this.shapeBuilder != null) {
                    result.payload = this.shapeBuilder.b();
                }

            }

            /**
             * Q_3, clone and Q all end in the base class's Q_3.
             */
            @Override
            public TakPacket.Builder Q_3() {
                return super.Q_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Q() {
                return Q_3();
            }

            /**
             * Untyped entry point for parsing; forwards to Z_2.
             */
            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return Z_2(input, extensionRegistry);
            }

            /**
             * j1, l0, y0, Q0 and f1 only narrow the base class's return type to TakPacket.Builder
             * so calls can be chained; the work is done in the base class.
             */
            @Override
            public TakPacket.Builder j1(Ea.g field, Object value) {
                return super.j1(field, value);
            }

            @Override
            public TakPacket.Builder l0(Ea.g field) {
                return super.l0(field);
            }

            @Override
            public TakPacket.Builder y0(Ea.l oneof) {
                return super.y0(oneof);
            }

            @Override
            public TakPacket.Builder Q0(Ea.g field, Object value) {
                return super.Q0(field, value);
            }

            @Override
            public TakPacket.Builder f1(Ea.g field, int index, Object value) {
                return super.f1(field, index, value);
            }

            /**
             * u9 and u4 likewise just narrow the return type; mergeFrom passes other.S6() to u4.
             */
            @Override
            public final TakPacket.Builder u9(Uv unknownFields) {
                return super.u9(unknownFields);
            }

            @Override
            public final TakPacket.Builder u4(Uv unknownFields) {
                return super.u4(unknownFields);
            }

            /**
             * Creates contactBuilder from the current contact, or the default instance, on first
             * call and nulls contactB, so from then on the value lives only in contactBuilder.
             */
            private Qr<ContactMessage, ContactMessage.Builder, ContactMessageOrBuilder> getContactFieldBuilder() {
                if (this.contactBuilder == null) {
                    this.contactBuilder = new Qr<>(this.getContact(), this.Qa(), this.Wa());
                    this.contactB = null;
                }

                return this.contactBuilder;
            }

            /**
             * Group counterpart of getContactFieldBuilder.
             */
            private Qr<Member, Member.Builder, MemberOrBuilder> getGroupFieldBuilder() {
                if (this.groupBuilder == null) {
                    this.groupBuilder = new Qr<>(this.getGroup(), this.Qa(), this.Wa());
                    this.groupB = null;
                }

                return this.groupBuilder;
            }

            /**
             * Status counterpart of getContactFieldBuilder.
             */
            private Qr<Battery, Battery.Builder, BatteryOrBuilder> getStatusFieldBuilder() {
                if (this.statusBuilder == null) {
                    this.statusBuilder = new Qr<>(this.getStatus(), this.Qa(), this.Wa());
                    this.statusB = null;
                }

                return this.statusBuilder;
            }

            /**
             * Creates pliBuilder on first use, seeded with the stored PliMessage if Pli is active
             * or the default otherwise, then nulls payload. Every call, first or not, sets
             * payloadCase to 5.
             */
            private Qr<PliMessage, PliMessage.Builder, PliOrBuilder> getPliFieldBuilder() {
                if (this.pliBuilder == null) {
                    // Without this reset a ChatMessage or ByteString left in payload would reach
                    // the PliMessage cast on the next line.
                    if (this.payloadCase != 5) {
                        this.payload = PliMessage.getDefaultInstance();
                    }

                    this.pliBuilder = new Qr<>((PliMessage) this.payload, this.Qa(), this.Wa());
                    this.payload = null;
                }

                this.payloadCase = 5;
                this.bb();
                return this.pliBuilder;
            }

            /**
             * Chat counterpart of getPliFieldBuilder, always leaving case 6 selected.
             */
            private Qr<ChatMessage, ChatMessage.Builder, ChatMessageOrBuilder> getChatFieldBuilder() {
                if (this.chatBuilder == null) {
                    if (this.payloadCase != 6) {
                        this.payload = ChatMessage.getDefaultInstance();
                    }

                    this.chatBuilder = new Qr<>((ChatMessage) this.payload, this.Qa(), this.Wa());
                    this.payload = null;
                }

                this.payloadCase = 6;
                this.bb();
                return this.chatBuilder;
            }

            /**
             * Shape counterpart of getPliFieldBuilder, always leaving case 8 selected.
             */
            private Qr<ShapeMessage, ShapeMessage.Builder, ShapeOrBuilder> getShapeFieldBuilder() {
                if (this.shapeBuilder == null) {
                    if (this.payloadCase != 8) {
                        this.payload = ShapeMessage.getDefaultInstance();
                    }

                    this.shapeBuilder = new Qr<>((ShapeMessage) this.payload, this.Qa(), this.Wa());
                    this.payload = null;
                }

                this.payloadCase = 8;
                this.bb();
                return this.shapeBuilder;
            }

            /**
             * A, s, A_3, F, T and clear map the base interface's methods onto the typed ones in
             * this builder.
             */
            @Override
            public TakPacket A() {
                return TakPacket.getDefaultInstance();
            }

            @Override
            public Ea.b s() {
                return RelayProtos.TAK_PACKET_DESCRIPTOR;
            }

            @Override
            public lk A_3() {
                return A();
            }

            @Override
            public lk F() {
                return F_2();
            }

            @Override
            public lk T() {
                return T_2();
            }

            @Override
            public lk.a clear() {
                return clear_2();
            }
        }
    }

    /**
     * Read view shared by ShapeMessage and its Builder. Each text field has a String and a
     * ByteString getter; getTypeValue returns the raw number while getType maps it to a ShapeType
     * constant.
     */
    public interface ShapeOrBuilder extends pk {
        String getName();

        ByteString getNameBytes();

        String getUid();

        ByteString getUidBytes();

        int getTypeValue();

        ShapeType getType();

        List<Integer> getPointsList();

        int getPointsCount();

        int getPoints(int index);

        int getStrokeColor();

        int getFillColor();

        int getAltitude();

        String getExtraField();

        ByteString getExtraFieldBytes();
    }

    /**
     * Immutable shape: three text fields, a type number, a list of point values, two colours and
     * an altitude. Text fields hold a String or a ByteString and switch form on read; points are
     * written packed and may be read packed or one by one.
     */
    public static final class ShapeMessage extends ae implements ShapeOrBuilder {
        /**
         * Wire tags from these numbers: name 10, uid 18, type 24, points 34 when packed or 37 for
         * a single value, stroke 45, fill 53, altitude 56, extra field 66.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int UID_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int POINTS_FIELD_NUMBER = 4;
        public static final int STROKE_COLOR_FIELD_NUMBER = 5;
        public static final int FILL_COLOR_FIELD_NUMBER = 6;
        public static final int ALTITUDE_FIELD_NUMBER = 7;
        public static final int EXTRA_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0L;
        private static final ShapeMessage DEFAULT_INSTANCE;
        private static final eo<ShapeMessage> PARSER;

        static {
            // Default shape: empty text, type 0, zeros and the list from Wd.Aa().
            DEFAULT_INSTANCE = new ShapeMessage();
            PARSER =
                    new talvator.BTECH_Relay_ATAK_Plugin.y<ShapeMessage>() {
                        // Same parse and failure handling as TakPacket's PARSER, with a
                        // ShapeMessage.Builder.
                        @Override
                        public ShapeMessage f(m8 input, ExtensionRegistryLite extensionRegistry) throws uf {
                            ShapeMessage.Builder builder = ShapeMessage.newBuilder();
                            try {
                                builder.Z_2(input, extensionRegistry);
                            } catch (uf e) {
                                throw e.l(builder.T_2());
                            } catch (Sv e) {
                                throw e.a().l(builder.T_2());
                            } catch (IOException e) {
                                throw (new uf(e)).l(builder.T_2());
                            }

                            return builder.T_2();
                        }
                    };
        }

        /**
         * String or ByteString: parsed text arrives as bytes, and getName or getNameBytes replaces
         * the stored form with the one requested. volatile makes a converted value written by one
         * thread visible to others; both forms hold the same text, so a race only repeats the
         * conversion.
         */
        private volatile Object name;
        private volatile Object uid;
        /**
         * Stored as the raw number, so values outside ShapeType survive parsing and re-encoding;
         * getType maps them to UNRECOGNIZED.
         */
        private int type;
        /**
         * Shared with the builder that built this message: buildPartialRepeatedFields hands the
         * builder's list over and clears the builder's bit 8, so later builder edits pass through
         * ensurePointsIsMutable first.
         */
        private lf.g points;
        /**
         * Byte length of the packed point data, set by M5 and written by N9 as the length after
         * tag 34; -1 until M5 runs.
         */
        private int pointsMemoizedSize;
        private int strokeColor;
        private int fillColor;
        private int altitude;
        private volatile Object extraField;
        private byte memoizedIsInitialized;

        /**
         * points is not set here; T_2 calls buildPartialRepeatedFields right after this
         * constructor to supply it.
         */
        private ShapeMessage(ae.b<?> builder) {
            super(builder);
            this.name = "";
            this.uid = "";
            this.type = 0;
            this.pointsMemoizedSize = -1;
            this.strokeColor = 0;
            this.fillColor = 0;
            this.altitude = 0;
            this.extraField = "";
            this.memoizedIsInitialized = -1;
        }

        /**
         * Used for DEFAULT_INSTANCE and Eb; unlike the builder constructor it fills points itself,
         * with Wd.Aa() as clearPoints does.
         */
        private ShapeMessage() {
            this.name = "";
            this.uid = "";
            this.type = 0;
            this.pointsMemoizedSize = -1;
            this.strokeColor = 0;
            this.fillColor = 0;
            this.altitude = 0;
            this.extraField = "";
            this.memoizedIsInitialized = -1;
            this.name = "";
            this.uid = "";
            this.type = 0;
            this.points = Wd.Aa();
            this.extraField = "";
        }

        public static ShapeMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Ea.b getDescriptor() {
            return RelayProtos.SHAPE_MESSAGE_DESCRIPTOR;
        }

        /**
         * Fresh empty builder, through DEFAULT_INSTANCE.G_3's identity branch.
         */
        public static ShapeMessage.Builder newBuilder() {
            return DEFAULT_INSTANCE.G_3();
        }

        public static ShapeMessage.Builder newBuilder(ShapeMessage prototype) {
            return DEFAULT_INSTANCE.G_3().mergeFrom(prototype);
        }

        public static ShapeMessage parseFrom(ByteString data) throws uf {
            return PARSER.z(data);
        }

        public static ShapeMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.s(data, extensionRegistry);
        }

        public static ShapeMessage parseFrom(InputStream input) throws IOException {
            return Wd.Ua(PARSER, input);
        }

        public static ShapeMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Va(PARSER, input, extensionRegistry);
        }

        public static ShapeMessage parseFrom(ByteBuffer data) throws uf {
            return PARSER.v(data);
        }

        public static ShapeMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.t(data, extensionRegistry);
        }

        public static ShapeMessage parseFrom(m8 input) throws IOException {
            return Wd.Ya(PARSER, input);
        }

        public static ShapeMessage parseFrom(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Za(PARSER, input, extensionRegistry);
        }

        public static ShapeMessage parseDelimitedFrom(InputStream input) throws IOException {
            return Wd.ab(PARSER, input);
        }

        public static ShapeMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.bb(PARSER, input, extensionRegistry);
        }

        public static ShapeMessage parseFrom(byte[] data) throws uf {
            return PARSER.a(data);
        }

        public static ShapeMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.w(data, extensionRegistry);
        }

        public static eo<ShapeMessage> parser() {
            return PARSER;
        }

        /**
         * New empty shape with its own list from Wd.Aa().
         */
        @Override
        protected Object Eb(ae.h unused) {
            return new ShapeMessage();
        }

        // Unknown fields kept by the base message.
        @Override
        public final Uv S6() {
            return this.c_4;
        }

        @Override
        protected ae.g Ia() {
            return RelayProtos.SHAPE_MESSAGE_FIELD_ACCESSOR_TABLE.d(ShapeMessage.class, ShapeMessage.Builder.class);
        }

        /**
         * Returns a cached String, or decodes the stored bytes as UTF-8 and caches the String so
         * the next call skips the decoding.
         */
        @Override
        public String getName() {
            Object ref = this.name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.name = s;
                return s;
            }
        }

        /**
         * Reverse of getName: encodes a stored String as UTF-8 and caches the bytes in the field.
         */
        @Override
        public ByteString getNameBytes() {
            Object ref = this.name;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * uid and extraField use the same convert-and-cache scheme as name.
         */
        @Override
        public String getUid() {
            Object ref = this.uid;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.uid = s;
                return s;
            }
        }

        @Override
        public ByteString getUidBytes() {
            Object ref = this.uid;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uid = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public int getTypeValue() {
            return this.type;
        }

        /**
         * Numbers with no constant, for example 9, give UNRECOGNIZED while getTypeValue still
         * returns 9.
         */
        @Override
        public ShapeType getType() {
            ShapeType result = ShapeType.forNumber(this.type);
            return result == null ? ShapeType.UNRECOGNIZED : result;
        }

        /**
         * Returns the stored list itself, the one shared with the builder that produced this
         * message.
         */
        @Override
        public List<Integer> getPointsList() {
            return this.points;
        }

        @Override
        public int getPointsCount() {
            return this.points.size();
        }

        /**
         * Reads the value at index through D2; no bounds check is made here.
         */
        @Override
        public int getPoints(int index) {
            return this.points.D2(index);
        }

        @Override
        public int getStrokeColor() {
            return this.strokeColor;
        }

        @Override
        public int getFillColor() {
            return this.fillColor;
        }

        @Override
        public int getAltitude() {
            return this.altitude;
        }

        @Override
        public String getExtraField() {
            Object ref = this.extraField;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.extraField = s;
                return s;
            }
        }

        @Override
        public ByteString getExtraFieldBytes() {
            Object ref = this.extraField;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.extraField = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Memoized as in TakPacket.w9; nothing can fail, so the result is true.
         */
        @Override
        public final boolean w9() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes fields 1 to 8 in order, then the S6 value. Every field is skipped when empty or
         * zero, so a default shape writes only the S6 content.
         */
        @Override
        public void N9(o8 output) throws IOException {
            // M5 must run first because it sets pointsMemoizedSize, the packed length written
            // below; on a message never sized before, that field would still be -1.
            this.M5();
            // The Wd.Ma test here is the same one M5 applies to name, so size and output agree.
            if (!Wd.Ma(this.name)) {
                Wd.kb(output, 1, this.name);
            }

            if (!Wd.Ma(this.uid)) {
                Wd.kb(output, 2, this.uid);
            }

            // The type is compared with SHAPE_TYPE_UNKNOWN's number, 0, so only a non-zero type is
            // written; an unrecognised raw value is non-zero and is written back unchanged.
            if (this.type != ShapeType.SHAPE_TYPE_UNKNOWN.d()) {
                output.M(3, this.type);
            }

            // Points are written packed: tag, byte length, then the raw values.
            if (this.getPointsList().size() > 0) {
                // 34 is field 4 with wire type 2, length-delimited; the length that follows is
                // M5's pointsMemoizedSize, for example 12 for three points.
                output.h2(34);
                output.h2(this.pointsMemoizedSize);
            }

            // Values go out with no per-value tag; with an empty list the loop writes nothing,
            // matching the skipped tag and length above.
            for (int i = 0; i < this.points.size(); ++i) {
                output.b2(this.points.D2(i));
            }

            // Stroke and fill are read back as fixed 32-bit values (tags 45 and 53, wire type 5),
            // and zero is skipped like the other fields.
            if (this.strokeColor != 0) {
                output.e(5, this.strokeColor);
            }

            if (this.fillColor != 0) {
                output.e(6, this.fillColor);
            }

            // Altitude is read back as a varint through tag 56.
            if (this.altitude != 0) {
                output.x(7, this.altitude);
            }

            // Extra field is field 8, the last numbered field before the S6 value.
            if (!Wd.Ma(this.extraField)) {
                Wd.kb(output, 8, this.extraField);
            }

            this.S6().N9(output);
        }

        /**
         * Sums each field's tagged size under the same conditions N9 writes them, caches the total
         * in b_5, and on the way sets pointsMemoizedSize, which N9 needs.
         */
        @Override
        public int M5() {
            int size = this.b_5;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                // Text fields are sized with Wd.va under the Wd.Ma test that N9 uses.
                if (!Wd.Ma(this.name)) {
                    size += Wd.va(1, this.name);
                }

                if (!Wd.Ma(this.uid)) {
                    size += Wd.va(2, this.uid);
                }

                // Type is sized with k0 only when non-zero, matching N9's M write.
                if (this.type != ShapeType.SHAPE_TYPE_UNKNOWN.d()) {
                    size += o8.k0(3, this.type);
                }

                // Each packed point takes four bytes.
                int dataSize = this.getPointsList().size() * 4;
                // Data bytes are added whether or not the list is empty; an empty list gives
                // dataSize 0, so nothing is added.
                size += dataSize;
                if (!this.getPointsList().isEmpty()) {
                    // One byte for tag 34, which fits in a single byte.
                    ++size;
                    // Plus the size o8.x0 gives for the length value N9 writes after the tag.
                    // Example: three points give dataSize 12, so 12 + 1 plus that length term.
                    size += o8.x0(dataSize);
                }

                // Stored even when 0, and before the later fields, so N9 finds it set once M5 has
                // run.
                this.pointsMemoizedSize = dataSize;
                if (this.strokeColor != 0) {
                    size += o8.m0(5, this.strokeColor);
                }

                if (this.fillColor != 0) {
                    size += o8.m0(6, this.fillColor);
                }

                if (this.altitude != 0) {
                    size += o8.w0(7, this.altitude);
                }

                if (!Wd.Ma(this.extraField)) {
                    size += Wd.va(8, this.extraField);
                }

                // The S6 size is added last, as N9 writes it last.
                size += this.S6().M5();
                this.b_5 = size;
                return size;
            }
        }

        /**
         * Compares text by decoded String, type by raw number, points as lists in order, then the
         * remaining numbers and the S6 values; a name stored as bytes in one message and as a
         * String in the other still compares equal, while two different unrecognised types compare
         * unequal although both read as UNRECOGNIZED.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ShapeMessage)) {
                return super.equals(obj);
            } else {
                ShapeMessage other = (ShapeMessage) obj;
                if (!this.getName().equals(other.getName())) {
                    return false;
                } else if (!this.getUid().equals(other.getUid())) {
                    return false;
                } else if (this.type != other.type) {
                    return false;
                } else if (!this.getPointsList().equals(other.getPointsList())) {
                    return false;
                } else if (this.getStrokeColor() != other.getStrokeColor()) {
                    return false;
                } else if (this.getFillColor() != other.getFillColor()) {
                    return false;
                } else if (this.getAltitude() != other.getAltitude()) {
                    return false;
                } else if (!this.getExtraField().equals(other.getExtraField())) {
                    return false;
                } else if (!this.S6().equals(other.S6())) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Same hash scheme as TakPacket.hashCode, with every scalar and text field mixed in
         * unconditionally.
         */
        @Override
        public int hashCode() {
            int hash = this.a_6;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getName().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getUid().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.type;
                // An empty point list contributes nothing; any two empty lists are equal, so the
                // hash stays consistent with equals.
                if (this.getPointsCount() > 0) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getPointsList().hashCode();
                }

                hash = 37 * hash + 5;
                hash = 53 * hash + this.getStrokeColor();
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getFillColor();
                hash = 37 * hash + 7;
                hash = 53 * hash + this.getAltitude();
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getExtraField().hashCode();
                hash = 29 * hash + this.S6().hashCode();
                this.a_6 = hash;
                return hash;
            }
        }

        /**
         * Copies this shape into a new builder through mergeFrom, which adopts this message's
         * point list until the builder first edits it.
         */
        @Override
        public ShapeMessage.Builder G_3() {
            return this == DEFAULT_INSTANCE ? new ShapeMessage.Builder() : new ShapeMessage.Builder().mergeFrom(this);
        }

        @Override
        public ShapeMessage.Builder W_2() {
            return newBuilder();
        }

        @Override
        protected ShapeMessage.Builder Db(ae.c parent) {
            return new ShapeMessage.Builder(parent);
        }

        @Override
        public ShapeMessage A() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public eo<ShapeMessage> p1() {
            return PARSER;
        }

        @Override
        public lk.a W() {
            return W_2();
        }

        @Override
        public lk.a G() {
            return G_3();
        }

        @Override
        public lk A_3() {
            return A();
        }

        /**
         * Mutable counterpart of ShapeMessage. Text fields keep whatever form they were given or
         * parsed in; every in-place change to the point list first goes through
         * ensurePointsIsMutable, and T_2 hands the list to the message and clears bit 8 again.
         */
        public static final class Builder extends ae.b<ShapeMessage.Builder> implements ShapeOrBuilder {
            /**
             * Presence bits 1 name, 2 uid, 4 type, 16 stroke, 32 fill, 64 altitude, 128 extra
             * field. Bit 8 differs: it marks that points has been through ensurePointsIsMutable
             * since it was last handed to or taken from a message, and buildPartial0 never reads
             * it.
             */
            private int bitField0;
            private Object name;
            private Object uid;
            private int type;
            /**
             * Starts with Wd.Aa(); may be a list shared with a message until ensurePointsIsMutable
             * has run.
             */
            private lf.g points;
            private int strokeColorB;
            private int fillColorB;
            private int altitudeB;
            private Object extraField;

            /**
             * Text starts as empty Strings, the values ShapeMessage's constructors use, so an
             * unflagged field builds to the same default.
             */
            private Builder() {
                this.name = "";
                this.uid = "";
                this.type = 0;
                this.points = Wd.Aa();
                this.extraField = "";
            }

            private Builder(ae.c parent) {
                super(parent);
                this.name = "";
                this.uid = "";
                this.type = 0;
                this.points = Wd.Aa();
                this.extraField = "";
            }

            public static final Ea.b getDescriptor() {
                return RelayProtos.SHAPE_MESSAGE_DESCRIPTOR;
            }

            @Override
            protected ae.g Ra() {
                return RelayProtos.SHAPE_MESSAGE_FIELD_ACCESSOR_TABLE.d(ShapeMessage.class, ShapeMessage.Builder.class);
            }

            /**
             * Same convert-and-cache behaviour as ShapeMessage.getName, on the builder's field.
             */
            @Override
            public String getName() {
                Object ref = this.name;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.name = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getNameBytes() {
                Object ref = this.name;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Resets to the default instance's name and clears bit 1; T_2 then leaves result.name
             * at its constructor value.
             */
            public ShapeMessage.Builder clearName() {
                this.name = ShapeMessage.getDefaultInstance().getName();
                this.bitField0 &= -2;
                this.bb();
                return this;
            }

            /**
             * Stores the String as given; the bytes form is produced only if getNameBytes is
             * called later.
             */
            public ShapeMessage.Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.name = value;
                    this.bitField0 |= 1;
                    this.bb();
                    return this;
                }
            }

            /**
             * Unlike setName, the bytes are passed to w.ba before being stored.
             */
            public ShapeMessage.Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.name = value;
                    this.bitField0 |= 1;
                    this.bb();
                    return this;
                }
            }

            @Override
            public String getUid() {
                Object ref = this.uid;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.uid = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUidBytes() {
                Object ref = this.uid;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uid = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * uid setters and clearer follow the name pattern with bit 2 and mask -3.
             */
            public ShapeMessage.Builder clearUid() {
                this.uid = ShapeMessage.getDefaultInstance().getUid();
                this.bitField0 &= -3;
                this.bb();
                return this;
            }

            public ShapeMessage.Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.uid = value;
                    this.bitField0 |= 2;
                    this.bb();
                    return this;
                }
            }

            public ShapeMessage.Builder setUidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.uid = value;
                    this.bitField0 |= 2;
                    this.bb();
                    return this;
                }
            }

            @Override
            public int getTypeValue() {
                return this.type;
            }

            /**
             * Accepts any int, including numbers with no ShapeType constant; getType then reports
             * UNRECOGNIZED.
             */
            public ShapeMessage.Builder setTypeValue(int value) {
                this.type = value;
                this.bitField0 |= 4;
                this.bb();
                return this;
            }

            /**
             * Same mapping as the message's getType, on the builder's raw number.
             */
            @Override
            public ShapeType getType() {
                ShapeType result = ShapeType.forNumber(this.type);
                return result == null ? ShapeType.UNRECOGNIZED : result;
            }

            /**
             * value.d() throws IllegalArgumentException for UNRECOGNIZED, so that constant cannot
             * be stored this way; setTypeValue takes raw numbers instead.
             */
            public ShapeMessage.Builder setType(ShapeType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 4;
                    this.type = value.d();
                    this.bb();
                    return this;
                }
            }

            /**
             * -5 clears bit 4 and the type returns to 0.
             */
            public ShapeMessage.Builder clearType() {
                this.bitField0 &= -5;
                this.type = 0;
                this.bb();
                return this;
            }

            /**
             * When bit 8 is set callers get an unmodifiable view over the live list, which still
             * reflects later edits; otherwise the list is returned as stored.
             */
            @Override
            public List<Integer> getPointsList() {
                return (this.bitField0 & 8) != 0 ? Collections.unmodifiableList(this.points) : this.points;
            }

            @Override
            public int getPointsCount() {
                return this.points.size();
            }

            @Override
            public int getPoints(int index) {
                return this.points.D2(index);
            }

            /**
             * Replaces the value at index after ensurePointsIsMutable; bounds are left to the
             * list.
             */
            public ShapeMessage.Builder setPoints(int index, int value) {
                this.ensurePointsIsMutable();
                this.points.z0(index, value);
                this.bb();
                return this;
            }

            /**
             * Appends one value at the end, after ensurePointsIsMutable.
             */
            public ShapeMessage.Builder addPoints(int value) {
                this.ensurePointsIsMutable();
                this.points.J0(value);
                this.bb();
                return this;
            }

            /**
             * Appends all values in iteration order through w.a.T3.
             */
            public ShapeMessage.Builder addAllPoints(Iterable<? extends Integer> values) {
                this.ensurePointsIsMutable();
                talvator.BTECH_Relay_ATAK_Plugin.w.a.T3(values, this.points);
                this.bb();
                return this;
            }

            /**
             * Swaps in a new list from Wd.Aa() rather than emptying the current one in place, so a
             * list already handed to a built message keeps its values, and clears bit 8.
             */
            public ShapeMessage.Builder clearPoints() {
                this.points = Wd.Aa();
                this.bitField0 &= -9;
                this.bb();
                return this;
            }

            @Override
            public int getStrokeColor() {
                return this.strokeColorB;
            }

            /**
             * Bit 16 marks stroke as set even for 0; fill and altitude below do the same with bits
             * 32 and 64.
             */
            public ShapeMessage.Builder setStrokeColor(int value) {
                this.strokeColorB = value;
                this.bitField0 |= 16;
                this.bb();
                return this;
            }

            /**
             * -17 clears bit 16; clearFillColor and clearAltitude use -33 and -65 for bits 32 and
             * 64.
             */
            public ShapeMessage.Builder clearStrokeColor() {
                this.bitField0 &= -17;
                this.strokeColorB = 0;
                this.bb();
                return this;
            }

            @Override
            public int getFillColor() {
                return this.fillColorB;
            }

            public ShapeMessage.Builder setFillColor(int value) {
                this.fillColorB = value;
                this.bitField0 |= 32;
                this.bb();
                return this;
            }

            public ShapeMessage.Builder clearFillColor() {
                this.bitField0 &= -33;
                this.fillColorB = 0;
                this.bb();
                return this;
            }

            @Override
            public int getAltitude() {
                return this.altitudeB;
            }

            public ShapeMessage.Builder setAltitude(int value) {
                this.altitudeB = value;
                this.bitField0 |= 64;
                this.bb();
                return this;
            }

            public ShapeMessage.Builder clearAltitude() {
                this.bitField0 &= -65;
                this.altitudeB = 0;
                this.bb();
                return this;
            }

            @Override
            public String getExtraField() {
                Object ref = this.extraField;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.extraField = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getExtraFieldBytes() {
                Object ref = this.extraField;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.extraField = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Bit 128 marks the extra field.
             */
            public ShapeMessage.Builder setExtraField(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.extraField = value;
                    this.bitField0 |= 128;
                    this.bb();
                    return this;
                }
            }

            /**
             * The bytes form goes through w.ba first, as with the other bytes setters.
             */
            public ShapeMessage.Builder setExtraFieldBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.extraField = value;
                    this.bitField0 |= 128;
                    this.bb();
                    return this;
                }
            }

            /**
             * -129 clears bit 128 and restores the default's empty text.
             */
            public ShapeMessage.Builder clearExtraField() {
                this.extraField = ShapeMessage.getDefaultInstance().getExtraField();
                this.bitField0 &= -129;
                this.bb();
                return this;
            }

            /**
             * Always true for builders; F_2 checks the built message.
             */
            @Override
            public final boolean w9() {
                return true;
            }

            @Override
            public ShapeMessage.Builder H6(ik other) {
                if (other instanceof ShapeMessage) {
                    return this.mergeFrom((ShapeMessage) other);
                }
                super.H6(other);
                return this;
            }

            /**
             * Copies non-empty text and non-zero numbers and appends points; empty or zero values
             * in other never clear this builder's values. Example: this has uid "u1", other has
             * empty uid and name "n": the result has name "n" and uid "u1".
             */
            public ShapeMessage.Builder mergeFrom(ShapeMessage other) {
                if (other == ShapeMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getName().isEmpty()) {
                        // Takes the raw stored form, String or bytes, so no decoding happens here.
                        this.name = other.name;
                        this.bitField0 |= 1;
                        this.bb();
                    }

                    if (!other.getUid().isEmpty()) {
                        this.uid = other.uid;
                        this.bitField0 |= 2;
                        this.bb();
                    }

                    // Compares the raw number with 0, so an unrecognised non-zero type is copied
                    // too.
                    if (other.type != 0) {
                        this.setTypeValue(other.getTypeValue());
                    }

                    // Points are appended, not replaced.
                    if (!other.points.isEmpty()) {
                        if (this.points.isEmpty()) {
                            // An empty builder list is replaced by other's list itself; clearing
                            // bit 8 makes the next edit go through ensurePointsIsMutable before
                            // changing anything.
                            this.points = other.points;
                            this.bitField0 &= -9;
                        } else {
                            // Otherwise this builder's list goes through ensurePointsIsMutable and
                            // other's values are added after the existing ones.
                            this.ensurePointsIsMutable();
                            this.points.addAll(other.points);
                        }

                        this.bb();
                    }

                    if (other.getStrokeColor() != 0) {
                        this.setStrokeColor(other.getStrokeColor());
                    }

                    if (other.getFillColor() != 0) {
                        this.setFillColor(other.getFillColor());
                    }

                    if (other.getAltitude() != 0) {
                        this.setAltitude(other.getAltitude());
                    }

                    if (!other.getExtraField().isEmpty()) {
                        this.extraField = other.extraField;
                        this.bitField0 |= 128;
                        this.bb();
                    }

                    this.u4(other.S6());
                    this.bb();
                    return this;
                }
            }

            /**
             * Reads tags until 0 or until super.cb returns false. Text is stored as read by
             * input.Y() and decoded only when a String getter is called; points accept both the
             * packed form (tag 34) and single values (tag 37), each appending to the list, so a
             * stream mixing the two concatenates them in order.
             */
            @Override
            public ShapeMessage.Builder Z_2(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                try {
                    boolean done = false;

                    while (!done) {
                        int tag = input.Z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!super.cb(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            // Tag 10: field 1, length-delimited; tags 18 and 66 below handle uid
                            // and extra field the same way.
                            case 10:
                                this.name = input.Y();
                                this.bitField0 |= 1;
                                break;
                            case 18:
                                this.uid = input.Y();
                                this.bitField0 |= 2;
                                break;
                            // Tag 24: field 3 as a varint; the raw number is kept even if
                            // ShapeType has no constant for it.
                            case 24:
                                this.type = input.A();
                                this.bitField0 |= 4;
                                break;
                            // Tag 34 is field 4 with wire type 2: a run of point values under one
                            // length. The value from input.u is saved and given to input.t after
                            // the loop, and the loop reads values while input.g() is positive.
                            case 34:
                                // Packed points.
                                int limit = input.u(input.O());
                                // Runs before the loop so values go into a list this builder has
                                // prepared, not into one shared with a message.
                                this.ensurePointsIsMutable();

                                while (input.g() > 0) {
                                    this.points.J0(input.T());
                                }

                                // Hands back the saved value after the run, before the next tag is
                                // read.
                                input.t(limit);
                                break;
                            // Tag 37 is field 4 with wire type 5, one fixed 32-bit point; values
                            // arriving this way are appended like packed ones.
                            case 37:
                                // Single unpacked point.
                                int v = input.T();
                                this.ensurePointsIsMutable();
                                this.points.J0(v);
                                break;
                            // Tags 45 and 53: fields 5 and 6, fixed 32-bit values read with B.
                            case 45:
                                this.strokeColorB = input.B();
                                this.bitField0 |= 16;
                                break;
                            case 53:
                                this.fillColorB = input.B();
                                this.bitField0 |= 32;
                                break;
                            // Tag 56: field 7 as a varint, read with G.
                            case 56:
                                this.altitudeB = input.G();
                                this.bitField0 |= 64;
                                break;
                            // Tag 66: field 8, length-delimited text.
                            case 66:
                                this.extraField = input.Y();
                                this.bitField0 |= 128;
                        }
                    }
                } catch (uf e) {
                    throw e.o();
                } finally {
                    this.bb();
                }

                return this;
            }

            /**
             * Resets every field and bit; the new list from Wd.Aa() leaves any list already handed
             * to a message untouched.
             */
            @Override
            public ShapeMessage.Builder clear_2() {
                super.clear_2();
                this.bitField0 = 0;
                this.name = "";
                this.uid = "";
                this.type = 0;
                this.points = Wd.Aa();
                this.strokeColorB = 0;
                this.fillColorB = 0;
                this.altitudeB = 0;
                this.extraField = "";
                return this;
            }

            @Override
            public ShapeMessage F_2() {
                // F_2 tests w9 on the result, which is always true for ShapeMessage.
                ShapeMessage result = this.T_2();
                if (!result.w9()) {
                    throw talvator.BTECH_Relay_ATAK_Plugin.v.a.Ha(result);
                } else {
                    return result;
                }
            }

            /**
             * Builds without validation and calls ab() at the end.
             */
            @Override
            public ShapeMessage T_2() {
                ShapeMessage result = new ShapeMessage(this);
                // Points are handed over before buildPartial0 runs, because buildPartial0 only
                // copies presence-flagged fields and never touches the list.
                this.buildPartialRepeatedFields(result);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.ab();
                return result;
            }

            /**
             * Copies flagged fields; unflagged ones keep the values ShapeMessage's constructor
             * gave, empty text and zeros.
             */
            private void buildPartial0(ShapeMessage result) {
                int fromBitField0 = this.bitField0;
                if ((fromBitField0 & 1) != 0) {
                    result.name = this.name;
                }

                if ((fromBitField0 & 2) != 0) {
                    result.uid = this.uid;
                }

                if ((fromBitField0 & 4) != 0) {
                    result.type = this.type;
                }

                if ((fromBitField0 & 16) != 0) {
                    result.strokeColor = this.strokeColorB;
                }

                if ((fromBitField0 & 32) != 0) {
                    result.fillColor = this.fillColorB;
                }

                if ((fromBitField0 & 64) != 0) {
                    result.altitude = this.altitudeB;
                }

                if ((fromBitField0 & 128) != 0) {
                    result.extraField = this.extraField;
                }

            }

            /**
             * If bit 8 is set, q0 is called on the list and bit 8 is cleared before the list goes
             * to result; message and builder then refer to one list, and the builder's next edit
             * goes through ensurePointsIsMutable first.
             */
            private void buildPartialRepeatedFields(ShapeMessage result) {
                if ((this.bitField0 & 8) != 0) {
                    this.points.q0();
                    this.bitField0 &= -9;
                }

                // Runs whether or not bit 8 was set, so every built message receives a list.
                result.points = this.points;
            }

            @Override
            public ShapeMessage.Builder Q_3() {
                return super.Q_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Q() {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return Z_2(input, extensionRegistry);
            }

            @Override
            public ShapeMessage.Builder j1(Ea.g field, Object value) {
                return super.j1(field, value);
            }

            @Override
            public ShapeMessage.Builder l0(Ea.g field) {
                return super.l0(field);
            }

            @Override
            public ShapeMessage.Builder y0(Ea.l oneof) {
                return super.y0(oneof);
            }

            @Override
            public ShapeMessage.Builder Q0(Ea.g field, Object value) {
                return super.Q0(field, value);
            }

            @Override
            public ShapeMessage.Builder f1(Ea.g field, int index, Object value) {
                return super.f1(field, index, value);
            }

            @Override
            public final ShapeMessage.Builder u4(Uv unknownFields) {
                return super.u4(unknownFields);
            }

            @Override
            public final ShapeMessage.Builder u9(Uv unknownFields) {
                return super.u9(unknownFields);
            }

            /**
             * Runs before every in-place change to points: when bit 8 is clear, the list is
             * replaced by ae.Bb's result for it and bit 8 is set, so edits after the first skip
             * this step.
             */
            private void ensurePointsIsMutable() {
                if ((this.bitField0 & 8) == 0) {
                    this.points = ae.Bb(this.points);
                    this.bitField0 |= 8;
                }

            }

            @Override
            public ShapeMessage A() {
                return ShapeMessage.getDefaultInstance();
            }

            @Override
            public Ea.b s() {
                return RelayProtos.SHAPE_MESSAGE_DESCRIPTOR;
            }

            @Override
            public lk A_3() {
                return A();
            }

            @Override
            public lk F() {
                return F_2();
            }

            @Override
            public lk T() {
                return T_2();
            }

            @Override
            public lk.a clear() {
                return clear_2();
            }
        }
    }

    /**
     * Read view shared by PliMessage and its Builder; all five values are plain ints.
     */
    public interface PliOrBuilder extends pk {
        int getLatitudeI();

        int getLongitudeI();

        int getAltitude();

        int getSpeed();

        int getCourse();
    }

    /**
     * Immutable position record of five ints. Latitude and longitude travel as fixed 32-bit
     * values, altitude, speed and course as varints; zero values are not written, so zero and
     * absent cannot be told apart after parsing.
     */
    public static final class PliMessage extends ae implements PliOrBuilder {
        /**
         * Tags: 13 and 21 for latitude and longitude (field 1 or 2 times 8, plus wire type 5), and
         * 24, 32 and 40 for altitude, speed and course (wire type 0).
         */
        public static final int LATITUDE_I_FIELD_NUMBER = 1;
        public static final int LONGITUDE_I_FIELD_NUMBER = 2;
        public static final int ALTITUDE_FIELD_NUMBER = 3;
        public static final int SPEED_FIELD_NUMBER = 4;
        public static final int COURSE_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0L;
        private static final PliMessage DEFAULT_INSTANCE;
        private static final eo<PliMessage> PARSER;

        static {
            // Default position: all five values 0.
            DEFAULT_INSTANCE = new PliMessage();
            PARSER =
                    new talvator.BTECH_Relay_ATAK_Plugin.y<PliMessage>() {
                        // Same parse and failure handling as TakPacket's PARSER, with a
                        // PliMessage.Builder.
                        @Override
                        public PliMessage f(m8 input, ExtensionRegistryLite extensionRegistry) throws uf {
                            PliMessage.Builder builder = PliMessage.newBuilder();
                            try {
                                builder.Z_2(input, extensionRegistry);
                            } catch (uf e) {
                                throw e.l(builder.T_2());
                            } catch (Sv e) {
                                throw e.a().l(builder.T_2());
                            } catch (IOException e) {
                                throw (new uf(e)).l(builder.T_2());
                            }

                            return builder.T_2();
                        }
                    };
        }

        /**
         * All five default to 0 and are written only when non-zero.
         */
        private int latitudeI;
        private int longitudeI;
        private int altitude;
        private int speed;
        private int course;
        private byte memoizedIsInitialized;

        /**
         * Used by Builder.T_2; buildPartial0 then overwrites the values whose bits are set.
         */
        private PliMessage(ae.b<?> builder) {
            super(builder);
            this.latitudeI = 0;
            this.longitudeI = 0;
            this.altitude = 0;
            this.speed = 0;
            this.course = 0;
            this.memoizedIsInitialized = -1;
        }

        private PliMessage() {
            this.latitudeI = 0;
            this.longitudeI = 0;
            this.altitude = 0;
            this.speed = 0;
            this.course = 0;
            this.memoizedIsInitialized = -1;
        }

        public static PliMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Ea.b getDescriptor() {
            return RelayProtos.PLI_MESSAGE_DESCRIPTOR;
        }

        /**
         * Fresh empty builder, through the default instance's G_3.
         */
        public static PliMessage.Builder newBuilder() {
            return DEFAULT_INSTANCE.G_3();
        }

        public static PliMessage.Builder newBuilder(PliMessage prototype) {
            return DEFAULT_INSTANCE.G_3().mergeFrom(prototype);
        }

        public static PliMessage parseFrom(ByteString data) throws uf {
            return PARSER.z(data);
        }

        public static PliMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.s(data, extensionRegistry);
        }

        public static PliMessage parseFrom(InputStream input) throws IOException {
            return Wd.Ua(PARSER, input);
        }

        public static PliMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Va(PARSER, input, extensionRegistry);
        }

        public static PliMessage parseFrom(ByteBuffer data) throws uf {
            return PARSER.v(data);
        }

        public static PliMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.t(data, extensionRegistry);
        }

        public static PliMessage parseFrom(m8 input) throws IOException {
            return Wd.Ya(PARSER, input);
        }

        public static PliMessage parseFrom(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Za(PARSER, input, extensionRegistry);
        }

        public static PliMessage parseDelimitedFrom(InputStream input) throws IOException {
            return Wd.ab(PARSER, input);
        }

        public static PliMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.bb(PARSER, input, extensionRegistry);
        }

        public static PliMessage parseFrom(byte[] data) throws uf {
            return PARSER.a(data);
        }

        public static PliMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.w(data, extensionRegistry);
        }

        public static eo<PliMessage> parser() {
            return PARSER;
        }

        /**
         * New all-zero position.
         */
        @Override
        protected Object Eb(ae.h unused) {
            return new PliMessage();
        }

        // Unknown fields kept by the base message.
        @Override
        public final Uv S6() {
            return this.c_4;
        }

        @Override
        protected ae.g Ia() {
            return RelayProtos.PLI_MESSAGE_FIELD_ACCESSOR_TABLE.d(PliMessage.class, PliMessage.Builder.class);
        }

        @Override
        public int getLatitudeI() {
            return this.latitudeI;
        }

        @Override
        public int getLongitudeI() {
            return this.longitudeI;
        }

        @Override
        public int getAltitude() {
            return this.altitude;
        }

        @Override
        public int getSpeed() {
            return this.speed;
        }

        @Override
        public int getCourse() {
            return this.course;
        }

        /**
         * Memoized as in the other messages; nothing can fail.
         */
        @Override
        public final boolean w9() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes non-zero fields 1 to 5 in order, then the S6 value; altitude uses the same writer
         * as ShapeMessage altitude, and speed and course the same as Battery's level.
         */
        @Override
        public void N9(o8 output) throws IOException {
            if (this.latitudeI != 0) {
                output.u(1, this.latitudeI);
            }

            if (this.longitudeI != 0) {
                output.u(2, this.longitudeI);
            }

            if (this.altitude != 0) {
                output.x(3, this.altitude);
            }

            if (this.speed != 0) {
                output.b(4, this.speed);
            }

            if (this.course != 0) {
                output.b(5, this.course);
            }

            this.S6().N9(output);
        }

        /**
         * Sizes the same non-zero fields N9 writes, using the size call that pairs with each
         * writer (N0 with u, w0 with x, Y0 with b), and caches the total in b_5.
         */
        @Override
        public int M5() {
            int size = this.b_5;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.latitudeI != 0) {
                    size += o8.N0(1, this.latitudeI);
                }

                if (this.longitudeI != 0) {
                    size += o8.N0(2, this.longitudeI);
                }

                if (this.altitude != 0) {
                    size += o8.w0(3, this.altitude);
                }

                if (this.speed != 0) {
                    size += o8.Y0(4, this.speed);
                }

                if (this.course != 0) {
                    size += o8.Y0(5, this.course);
                }

                size += this.S6().M5();
                this.b_5 = size;
                return size;
            }
        }

        /**
         * Compares the five ints and the S6 values; without presence tracking, an explicit 0
         * equals an absent value.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof PliMessage)) {
                return super.equals(obj);
            } else {
                PliMessage other = (PliMessage) obj;
                if (this.getLatitudeI() != other.getLatitudeI()) {
                    return false;
                } else if (this.getLongitudeI() != other.getLongitudeI()) {
                    return false;
                } else if (this.getAltitude() != other.getAltitude()) {
                    return false;
                } else if (this.getSpeed() != other.getSpeed()) {
                    return false;
                } else if (this.getCourse() != other.getCourse()) {
                    return false;
                } else if (!this.S6().equals(other.S6())) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Same hash scheme as the other messages, all five fields included unconditionally.
         */
        @Override
        public int hashCode() {
            int hash = this.a_6;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getLatitudeI();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getLongitudeI();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getAltitude();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getSpeed();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getCourse();
                hash = 29 * hash + this.S6().hashCode();
                this.a_6 = hash;
                return hash;
            }
        }

        /**
         * The default instance gets a fresh builder; any other position is merged in, copying its
         * non-zero values.
         */
        @Override
        public PliMessage.Builder G_3() {
            return this == DEFAULT_INSTANCE ? new PliMessage.Builder() : new PliMessage.Builder().mergeFrom(this);
        }

        @Override
        public PliMessage.Builder W_2() {
            return newBuilder();
        }

        @Override
        protected PliMessage.Builder Db(ae.c parent) {
            return new PliMessage.Builder(parent);
        }

        @Override
        public PliMessage A() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public eo<PliMessage> p1() {
            return PARSER;
        }

        @Override
        public lk.a W() {
            return W_2();
        }

        @Override
        public lk.a G() {
            return G_3();
        }

        @Override
        public lk A_3() {
            return A();
        }

        /**
         * Mutable position; each setter sets its bit so buildPartial0 copies the value, zero
         * included.
         */
        public static final class Builder extends ae.b<PliMessage.Builder> implements PliOrBuilder {
            /**
             * Bits 1 latitude, 2 longitude, 4 altitude, 8 speed, 16 course.
             */
            private int bitField0;
            private int latitudeI;
            private int longitudeI;
            private int altitude;
            private int speed;
            private int course;

            private Builder() {
            }

            private Builder(ae.c parent) {
                super(parent);
            }

            public static final Ea.b getDescriptor() {
                return RelayProtos.PLI_MESSAGE_DESCRIPTOR;
            }

            @Override
            protected ae.g Ra() {
                return RelayProtos.PLI_MESSAGE_FIELD_ACCESSOR_TABLE.d(PliMessage.class, PliMessage.Builder.class);
            }

            @Override
            public int getLatitudeI() {
                return this.latitudeI;
            }

            /**
             * Any int is accepted; no range check is made here.
             */
            public PliMessage.Builder setLatitudeI(int value) {
                this.latitudeI = value;
                this.bitField0 |= 1;
                this.bb();
                return this;
            }

            /**
             * -2 clears bit 1; the other clear methods use -3, -5, -9 and -17 for bits 2, 4, 8 and
             * 16.
             */
            public PliMessage.Builder clearLatitudeI() {
                this.bitField0 &= -2;
                this.latitudeI = 0;
                this.bb();
                return this;
            }

            @Override
            public int getLongitudeI() {
                return this.longitudeI;
            }

            public PliMessage.Builder setLongitudeI(int value) {
                this.longitudeI = value;
                this.bitField0 |= 2;
                this.bb();
                return this;
            }

            public PliMessage.Builder clearLongitudeI() {
                this.bitField0 &= -3;
                this.longitudeI = 0;
                this.bb();
                return this;
            }

            @Override
            public int getAltitude() {
                return this.altitude;
            }

            public PliMessage.Builder setAltitude(int value) {
                this.altitude = value;
                this.bitField0 |= 4;
                this.bb();
                return this;
            }

            public PliMessage.Builder clearAltitude() {
                this.bitField0 &= -5;
                this.altitude = 0;
                this.bb();
                return this;
            }

            @Override
            public int getSpeed() {
                return this.speed;
            }

            public PliMessage.Builder setSpeed(int value) {
                this.speed = value;
                this.bitField0 |= 8;
                this.bb();
                return this;
            }

            public PliMessage.Builder clearSpeed() {
                this.bitField0 &= -9;
                this.speed = 0;
                this.bb();
                return this;
            }

            @Override
            public int getCourse() {
                return this.course;
            }

            public PliMessage.Builder setCourse(int value) {
                this.course = value;
                this.bitField0 |= 16;
                this.bb();
                return this;
            }

            public PliMessage.Builder clearCourse() {
                this.bitField0 &= -17;
                this.course = 0;
                this.bb();
                return this;
            }

            @Override
            public final boolean w9() {
                return true;
            }

            @Override
            public PliMessage.Builder H6(ik other) {
                if (other instanceof PliMessage) {
                    return this.mergeFrom((PliMessage) other);
                }
                super.H6(other);
                return this;
            }

            /**
             * Copies only non-zero values, so merging a message with latitude 0 leaves this
             * builder's latitude as it was.
             */
            public PliMessage.Builder mergeFrom(PliMessage other) {
                if (other == PliMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getLatitudeI() != 0) {
                        this.setLatitudeI(other.getLatitudeI());
                    }

                    if (other.getLongitudeI() != 0) {
                        this.setLongitudeI(other.getLongitudeI());
                    }

                    if (other.getAltitude() != 0) {
                        this.setAltitude(other.getAltitude());
                    }

                    if (other.getSpeed() != 0) {
                        this.setSpeed(other.getSpeed());
                    }

                    if (other.getCourse() != 0) {
                        this.setCourse(other.getCourse());
                    }

                    this.u4(other.S6());
                    this.bb();
                    return this;
                }
            }

            /**
             * Reads tags until 0 or until super.cb returns false; a repeated field keeps its last
             * value.
             */
            @Override
            public PliMessage.Builder Z_2(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                try {
                    boolean done = false;

                    while (!done) {
                        int tag = input.Z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 13: field 1, fixed 32-bit, read with T like ShapeMessage points.
                            case 13:
                                this.latitudeI = input.T();
                                this.bitField0 |= 1;
                                break;
                            // Tag 21: field 2, fixed 32-bit.
                            case 21:
                                this.longitudeI = input.T();
                                this.bitField0 |= 2;
                                break;
                            // Tag 24: field 3 as a varint, read with G like ShapeMessage altitude.
                            case 24:
                                this.altitude = input.G();
                                this.bitField0 |= 4;
                                break;
                            // Tags 32 and 40: fields 4 and 5 as varints, read with a0 like
                            // Battery's level.
                            case 32:
                                this.speed = input.a0();
                                this.bitField0 |= 8;
                                break;
                            case 40:
                                this.course = input.a0();
                                this.bitField0 |= 16;
                                break;
                            // Unlisted tags go to super.cb; false ends the loop.
                            default:
                                if (!super.cb(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (uf e) {
                    throw e.o();
                } finally {
                    this.bb();
                }

                return this;
            }

            @Override
            public PliMessage.Builder clear_2() {
                super.clear_2();
                this.bitField0 = 0;
                this.latitudeI = 0;
                this.longitudeI = 0;
                this.altitude = 0;
                this.speed = 0;
                this.course = 0;
                return this;
            }

            @Override
            public PliMessage F_2() {
                PliMessage result = this.T_2();
                if (!result.w9()) {
                    throw talvator.BTECH_Relay_ATAK_Plugin.v.a.Ha(result);
                } else {
                    return result;
                }
            }

            /**
             * Builds without validation; a bitField0 of 0 skips buildPartial0 and leaves an
             * all-zero message.
             */
            @Override
            public PliMessage T_2() {
                PliMessage result = new PliMessage(this);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.ab();
                return result;
            }

            /**
             * Copies each value whose bit is set.
             */
            private void buildPartial0(PliMessage result) {
                int fromBitField0 = this.bitField0;
                if ((fromBitField0 & 1) != 0) {
                    result.latitudeI = this.latitudeI;
                }

                if ((fromBitField0 & 2) != 0) {
                    result.longitudeI = this.longitudeI;
                }

                if ((fromBitField0 & 4) != 0) {
                    result.altitude = this.altitude;
                }

                if ((fromBitField0 & 8) != 0) {
                    result.speed = this.speed;
                }

                if ((fromBitField0 & 16) != 0) {
                    result.course = this.course;
                }

            }

            @Override
            public PliMessage.Builder Q_3() {
                return super.Q_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Q() {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return Z_2(input, extensionRegistry);
            }

            @Override
            public PliMessage.Builder j1(Ea.g field, Object value) {
                return super.j1(field, value);
            }

            @Override
            public PliMessage.Builder l0(Ea.g field) {
                return super.l0(field);
            }

            @Override
            public PliMessage.Builder y0(Ea.l oneof) {
                return super.y0(oneof);
            }

            @Override
            public PliMessage.Builder Q0(Ea.g field, Object value) {
                return super.Q0(field, value);
            }

            @Override
            public PliMessage.Builder f1(Ea.g field, int index, Object value) {
                return super.f1(field, index, value);
            }

            @Override
            public final PliMessage.Builder u4(Uv unknownFields) {
                return super.u4(unknownFields);
            }

            @Override
            public final PliMessage.Builder u9(Uv unknownFields) {
                return super.u9(unknownFields);
            }

            @Override
            public PliMessage A() {
                return PliMessage.getDefaultInstance();
            }

            @Override
            public Ea.b s() {
                return RelayProtos.PLI_MESSAGE_DESCRIPTOR;
            }

            @Override
            public lk A_3() {
                return A();
            }

            @Override
            public lk F() {
                return F_2();
            }

            @Override
            public lk T() {
                return T_2();
            }

            @Override
            public lk.a clear() {
                return clear_2();
            }
        }
    }

    /**
     * Read view shared by ContactMessage and its Builder, with String and ByteString getters for
     * each text field.
     */
    public interface ContactMessageOrBuilder extends pk {
        String getCallsign();

        ByteString getCallsignBytes();

        String getDeviceCallsign();

        ByteString getDeviceCallsignBytes();
    }

    /**
     * Immutable pair of text fields, callsign (field 1) and device callsign (field 2), each stored
     * as a String or bytes and converted on demand.
     */
    public static final class ContactMessage extends ae implements ContactMessageOrBuilder {
        public static final int CALLSIGN_FIELD_NUMBER = 1;
        public static final int DEVICE_CALLSIGN_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final ContactMessage DEFAULT_INSTANCE;
        private static final eo<ContactMessage> PARSER;

        static {
            DEFAULT_INSTANCE = new ContactMessage();
            PARSER =
                    new talvator.BTECH_Relay_ATAK_Plugin.y<ContactMessage>() {
                        @Override
                        public ContactMessage f(m8 input, ExtensionRegistryLite extensionRegistry) throws uf {
                            // Same parse and failure handling as TakPacket's PARSER, with a
                            // ContactMessage.Builder.
                            ContactMessage.Builder builder = ContactMessage.newBuilder();
                            try {
                                builder.Z_2(input, extensionRegistry);
                            } catch (uf e) {
                                throw e.l(builder.T_2());
                            } catch (Sv e) {
                                throw e.a().l(builder.T_2());
                            } catch (IOException e) {
                                throw (new uf(e)).l(builder.T_2());
                            }

                            return builder.T_2();
                        }
                    };
        }

        /**
         * Volatile for the same reason as ShapeMessage's text fields: getters replace the stored
         * form, and other threads see the replacement.
         */
        private volatile Object callsign;
        private volatile Object deviceCallsign;
        private byte memoizedIsInitialized;

        private ContactMessage(ae.b<?> builder) {
            super(builder);
            this.callsign = "";
            this.deviceCallsign = "";
            this.memoizedIsInitialized = -1;
        }

        /**
         * Sets both fields to empty Strings; the second pair of assignments sets the same values
         * again.
         */
        private ContactMessage() {
            this.callsign = "";
            this.deviceCallsign = "";
            this.memoizedIsInitialized = -1;
            this.callsign = "";
            this.deviceCallsign = "";
        }

        public static ContactMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Ea.b getDescriptor() {
            return RelayProtos.CONTACT_MESSAGE_DESCRIPTOR;
        }

        public static ContactMessage.Builder newBuilder() {
            return DEFAULT_INSTANCE.G_3();
        }

        public static ContactMessage.Builder newBuilder(ContactMessage prototype) {
            return DEFAULT_INSTANCE.G_3().mergeFrom(prototype);
        }

        public static ContactMessage parseFrom(ByteString data) throws uf {
            return PARSER.z(data);
        }

        public static ContactMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.s(data, extensionRegistry);
        }

        public static ContactMessage parseFrom(InputStream input) throws IOException {
            return Wd.Ua(PARSER, input);
        }

        public static ContactMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Va(PARSER, input, extensionRegistry);
        }

        public static ContactMessage parseFrom(ByteBuffer data) throws uf {
            return PARSER.v(data);
        }

        public static ContactMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.t(data, extensionRegistry);
        }

        public static ContactMessage parseFrom(m8 input) throws IOException {
            return Wd.Ya(PARSER, input);
        }

        public static ContactMessage parseFrom(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Za(PARSER, input, extensionRegistry);
        }

        public static ContactMessage parseDelimitedFrom(InputStream input) throws IOException {
            return Wd.ab(PARSER, input);
        }

        public static ContactMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.bb(PARSER, input, extensionRegistry);
        }

        public static ContactMessage parseFrom(byte[] data) throws uf {
            return PARSER.a(data);
        }

        public static ContactMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.w(data, extensionRegistry);
        }

        public static eo<ContactMessage> parser() {
            return PARSER;
        }

        @Override
        protected Object Eb(ae.h unused) {
            return new ContactMessage();
        }

        // Unknown fields kept by the base message.
        @Override
        public final Uv S6() {
            return this.c_4;
        }

        @Override
        protected ae.g Ia() {
            return RelayProtos.CONTACT_MESSAGE_FIELD_ACCESSOR_TABLE.d(ContactMessage.class, ContactMessage.Builder.class);
        }

        /**
         * Decodes stored bytes as UTF-8 once and caches the String.
         */
        @Override
        public String getCallsign() {
            Object ref = this.callsign;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.callsign = s;
                return s;
            }
        }

        @Override
        public ByteString getCallsignBytes() {
            Object ref = this.callsign;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.callsign = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public String getDeviceCallsign() {
            Object ref = this.deviceCallsign;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.deviceCallsign = s;
                return s;
            }
        }

        @Override
        public ByteString getDeviceCallsignBytes() {
            Object ref = this.deviceCallsign;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceCallsign = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final boolean w9() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Empty text is omitted under the same Wd.Ma test M5 applies.
         */
        @Override
        public void N9(o8 output) throws IOException {
            if (!Wd.Ma(this.callsign)) {
                Wd.kb(output, 1, this.callsign);
            }

            if (!Wd.Ma(this.deviceCallsign)) {
                Wd.kb(output, 2, this.deviceCallsign);
            }

            this.S6().N9(output);
        }

        /**
         * Caches the total in b_5; the message is never changed after construction, so the cached
         * size stays valid.
         */
        @Override
        public int M5() {
            int size = this.b_5;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!Wd.Ma(this.callsign)) {
                    size += Wd.va(1, this.callsign);
                }

                if (!Wd.Ma(this.deviceCallsign)) {
                    size += Wd.va(2, this.deviceCallsign);
                }

                size += this.S6().M5();
                this.b_5 = size;
                return size;
            }
        }

        /**
         * Compares decoded Strings, so whether a field is stored as text or bytes does not matter.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ContactMessage)) {
                return super.equals(obj);
            } else {
                ContactMessage other = (ContactMessage) obj;
                if (!this.getCallsign().equals(other.getCallsign())) {
                    return false;
                } else if (!this.getDeviceCallsign().equals(other.getDeviceCallsign())) {
                    return false;
                } else if (!this.S6().equals(other.S6())) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Both strings are hashed unconditionally, empty ones included.
         */
        @Override
        public int hashCode() {
            int hash = this.a_6;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getCallsign().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getDeviceCallsign().hashCode();
                hash = 29 * hash + this.S6().hashCode();
                this.a_6 = hash;
                return hash;
            }
        }

        @Override
        public ContactMessage.Builder G_3() {
            return this == DEFAULT_INSTANCE ? new ContactMessage.Builder() : new ContactMessage.Builder().mergeFrom(this);
        }

        @Override
        public ContactMessage.Builder W_2() {
            return newBuilder();
        }

        @Override
        protected ContactMessage.Builder Db(ae.c parent) {
            return new ContactMessage.Builder(parent);
        }

        @Override
        public ContactMessage A() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public eo<ContactMessage> p1() {
            return PARSER;
        }

        @Override
        public lk.a W() {
            return W_2();
        }

        @Override
        public lk.a G() {
            return G_3();
        }

        @Override
        public lk A_3() {
            return A();
        }

        /**
         * Mutable contact; bit 1 is callsign, bit 2 device callsign.
         */
        public static final class Builder extends ae.b<ContactMessage.Builder> implements ContactMessageOrBuilder {
            private int bitField0;
            private Object callsign;
            private Object deviceCallsign;

            private Builder() {
                this.callsign = "";
                this.deviceCallsign = "";
            }

            private Builder(ae.c parent) {
                super(parent);
                this.callsign = "";
                this.deviceCallsign = "";
            }

            public static final Ea.b getDescriptor() {
                return RelayProtos.CONTACT_MESSAGE_DESCRIPTOR;
            }

            @Override
            protected ae.g Ra() {
                return RelayProtos.CONTACT_MESSAGE_FIELD_ACCESSOR_TABLE.d(ContactMessage.class, ContactMessage.Builder.class);
            }

            @Override
            public String getCallsign() {
                Object ref = this.callsign;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.callsign = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getCallsignBytes() {
                Object ref = this.callsign;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.callsign = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Takes the default instance's empty callsign and clears bit 1.
             */
            public ContactMessage.Builder clearCallsign() {
                this.callsign = ContactMessage.getDefaultInstance().getCallsign();
                this.bitField0 &= -2;
                this.bb();
                return this;
            }

            /**
             * Stores the String form; null is rejected.
             */
            public ContactMessage.Builder setCallsign(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.callsign = value;
                    this.bitField0 |= 1;
                    this.bb();
                    return this;
                }
            }

            /**
             * The bytes form is passed to w.ba before storing, a step setCallsign does not take.
             */
            public ContactMessage.Builder setCallsignBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.callsign = value;
                    this.bitField0 |= 1;
                    this.bb();
                    return this;
                }
            }

            @Override
            public String getDeviceCallsign() {
                Object ref = this.deviceCallsign;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.deviceCallsign = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeviceCallsignBytes() {
                Object ref = this.deviceCallsign;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceCallsign = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Device callsign uses the callsign pattern with bit 2 and mask -3.
             */
            public ContactMessage.Builder clearDeviceCallsign() {
                this.deviceCallsign = ContactMessage.getDefaultInstance().getDeviceCallsign();
                this.bitField0 &= -3;
                this.bb();
                return this;
            }

            public ContactMessage.Builder setDeviceCallsign(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.deviceCallsign = value;
                    this.bitField0 |= 2;
                    this.bb();
                    return this;
                }
            }

            public ContactMessage.Builder setDeviceCallsignBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.deviceCallsign = value;
                    this.bitField0 |= 2;
                    this.bb();
                    return this;
                }
            }

            @Override
            public final boolean w9() {
                return true;
            }

            @Override
            public ContactMessage.Builder H6(ik other) {
                if (other instanceof ContactMessage) {
                    return this.mergeFrom((ContactMessage) other);
                }
                super.H6(other);
                return this;
            }

            /**
             * Copies only non-empty text, taking the raw stored form; empty text in other leaves
             * this builder's value.
             */
            public ContactMessage.Builder mergeFrom(ContactMessage other) {
                if (other == ContactMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getCallsign().isEmpty()) {
                        this.callsign = other.callsign;
                        this.bitField0 |= 1;
                        this.bb();
                    }

                    if (!other.getDeviceCallsign().isEmpty()) {
                        this.deviceCallsign = other.deviceCallsign;
                        this.bitField0 |= 2;
                        this.bb();
                    }

                    this.u4(other.S6());
                    this.bb();
                    return this;
                }
            }

            /**
             * Reads tag 10 (field 1) and 18 (field 2), both length-delimited; a repeated tag keeps
             * the last text.
             */
            @Override
            public ContactMessage.Builder Z_2(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                try {
                    boolean done = false;

                    while (!done) {
                        int tag = input.Z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.callsign = input.Y();
                                this.bitField0 |= 1;
                                break;
                            case 18:
                                this.deviceCallsign = input.Y();
                                this.bitField0 |= 2;
                                break;
                            default:
                                if (!super.cb(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (uf e) {
                    throw e.o();
                } finally {
                    this.bb();
                }

                return this;
            }

            @Override
            public ContactMessage.Builder clear_2() {
                super.clear_2();
                this.bitField0 = 0;
                this.callsign = "";
                this.deviceCallsign = "";
                return this;
            }

            @Override
            public ContactMessage F_2() {
                ContactMessage result = this.T_2();
                if (!result.w9()) {
                    throw talvator.BTECH_Relay_ATAK_Plugin.v.a.Ha(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies flagged text into a new message; unflagged fields stay empty.
             */
            @Override
            public ContactMessage T_2() {
                ContactMessage result = new ContactMessage(this);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.ab();
                return result;
            }

            private void buildPartial0(ContactMessage result) {
                int fromBitField0 = this.bitField0;
                if ((fromBitField0 & 1) != 0) {
                    result.callsign = this.callsign;
                }

                if ((fromBitField0 & 2) != 0) {
                    result.deviceCallsign = this.deviceCallsign;
                }

            }

            @Override
            public ContactMessage.Builder Q_3() {
                return super.Q_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Q() {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return Z_2(input, extensionRegistry);
            }

            @Override
            public ContactMessage.Builder j1(Ea.g field, Object value) {
                return super.j1(field, value);
            }

            @Override
            public ContactMessage.Builder l0(Ea.g field) {
                return super.l0(field);
            }

            @Override
            public ContactMessage.Builder y0(Ea.l oneof) {
                return super.y0(oneof);
            }

            @Override
            public ContactMessage.Builder Q0(Ea.g field, Object value) {
                return super.Q0(field, value);
            }

            @Override
            public ContactMessage.Builder f1(Ea.g field, int index, Object value) {
                return super.f1(field, index, value);
            }

            @Override
            public final ContactMessage.Builder u4(Uv unknownFields) {
                return super.u4(unknownFields);
            }

            @Override
            public final ContactMessage.Builder u9(Uv unknownFields) {
                return super.u9(unknownFields);
            }

            @Override
            public ContactMessage A() {
                return ContactMessage.getDefaultInstance();
            }

            @Override
            public Ea.b s() {
                return RelayProtos.CONTACT_MESSAGE_DESCRIPTOR;
            }

            @Override
            public lk A_3() {
                return A();
            }

            @Override
            public lk F() {
                return F_2();
            }

            @Override
            public lk T() {
                return T_2();
            }

            @Override
            public lk.a clear() {
                return clear_2();
            }
        }
    }

    /**
     * Read view for ChatMessage and its Builder: message, extra field and destination callsign,
     * each in String and bytes form.
     */
    public interface ChatMessageOrBuilder extends pk {
        String getMessage();

        ByteString getMessageBytes();

        String getExtraField();

        ByteString getExtraFieldBytes();

        String getToCallsign();

        ByteString getToCallsignBytes();
    }

    /**
     * Immutable chat message of three text fields numbered 1 to 3, stored as a String or bytes and
     * converted on demand.
     */
    public static final class ChatMessage extends ae implements ChatMessageOrBuilder {
        public static final int MESSAGE_FIELD_NUMBER = 1;
        public static final int EXTRA_FIELD_NUMBER = 2;
        public static final int TO_CALLSIGN_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private static final ChatMessage DEFAULT_INSTANCE;
        private static final eo<ChatMessage> PARSER;

        static {
            DEFAULT_INSTANCE = new ChatMessage();
            PARSER =
                    new talvator.BTECH_Relay_ATAK_Plugin.y<ChatMessage>() {
                        // Same parse and failure handling as TakPacket's PARSER, with a
                        // ChatMessage.Builder.
                        @Override
                        public ChatMessage f(m8 input, ExtensionRegistryLite extensionRegistry) throws uf {
                            ChatMessage.Builder builder = ChatMessage.newBuilder();
                            try {
                                builder.Z_2(input, extensionRegistry);
                            } catch (uf e) {
                                throw e.l(builder.T_2());
                            } catch (Sv e) {
                                throw e.a().l(builder.T_2());
                            } catch (IOException e) {
                                throw (new uf(e)).l(builder.T_2());
                            }

                            return builder.T_2();
                        }
                    };
        }

        /**
         * Volatile and converted lazily like ContactMessage's fields.
         */
        private volatile Object message;
        private volatile Object extraField;
        private volatile Object toCallsign;
        private byte memoizedIsInitialized;

        private ChatMessage(ae.b<?> builder) {
            super(builder);
            this.message = "";
            this.extraField = "";
            this.toCallsign = "";
            this.memoizedIsInitialized = -1;
        }

        /**
         * Sets all three fields to empty Strings; the second group of assignments repeats those
         * values.
         */
        private ChatMessage() {
            this.message = "";
            this.extraField = "";
            this.toCallsign = "";
            this.memoizedIsInitialized = -1;
            this.message = "";
            this.extraField = "";
            this.toCallsign = "";
        }

        public static ChatMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Ea.b getDescriptor() {
            return RelayProtos.CHAT_MESSAGE_DESCRIPTOR;
        }

        public static ChatMessage.Builder newBuilder() {
            return DEFAULT_INSTANCE.G_3();
        }

        public static ChatMessage.Builder newBuilder(ChatMessage prototype) {
            return DEFAULT_INSTANCE.G_3().mergeFrom(prototype);
        }

        public static ChatMessage parseFrom(ByteString data) throws uf {
            return PARSER.z(data);
        }

        public static ChatMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.s(data, extensionRegistry);
        }

        public static ChatMessage parseFrom(InputStream input) throws IOException {
            return Wd.Ua(PARSER, input);
        }

        public static ChatMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Va(PARSER, input, extensionRegistry);
        }

        public static ChatMessage parseFrom(ByteBuffer data) throws uf {
            return PARSER.v(data);
        }

        public static ChatMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.t(data, extensionRegistry);
        }

        public static ChatMessage parseFrom(m8 input) throws IOException {
            return Wd.Ya(PARSER, input);
        }

        public static ChatMessage parseFrom(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Za(PARSER, input, extensionRegistry);
        }

        public static ChatMessage parseDelimitedFrom(InputStream input) throws IOException {
            return Wd.ab(PARSER, input);
        }

        public static ChatMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.bb(PARSER, input, extensionRegistry);
        }

        public static ChatMessage parseFrom(byte[] data) throws uf {
            return PARSER.a(data);
        }

        public static ChatMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.w(data, extensionRegistry);
        }

        public static eo<ChatMessage> parser() {
            return PARSER;
        }

        @Override
        protected Object Eb(ae.h unused) {
            return new ChatMessage();
        }

        // Unknown fields kept by the base message.
        @Override
        public final Uv S6() {
            return this.c_4;
        }

        @Override
        protected ae.g Ia() {
            return RelayProtos.CHAT_MESSAGE_FIELD_ACCESSOR_TABLE.d(ChatMessage.class, ChatMessage.Builder.class);
        }

        /**
         * Decodes stored bytes as UTF-8 once and caches the String.
         */
        @Override
        public String getMessage() {
            Object ref = this.message;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.message = s;
                return s;
            }
        }

        @Override
        public ByteString getMessageBytes() {
            Object ref = this.message;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.message = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public String getExtraField() {
            Object ref = this.extraField;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.extraField = s;
                return s;
            }
        }

        @Override
        public ByteString getExtraFieldBytes() {
            Object ref = this.extraField;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.extraField = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public String getToCallsign() {
            Object ref = this.toCallsign;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.toCallsign = s;
                return s;
            }
        }

        @Override
        public ByteString getToCallsignBytes() {
            Object ref = this.toCallsign;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.toCallsign = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final boolean w9() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes non-empty text fields 1 to 3 in order, then the S6 value.
         */
        @Override
        public void N9(o8 output) throws IOException {
            if (!Wd.Ma(this.message)) {
                Wd.kb(output, 1, this.message);
            }

            if (!Wd.Ma(this.extraField)) {
                Wd.kb(output, 2, this.extraField);
            }

            if (!Wd.Ma(this.toCallsign)) {
                Wd.kb(output, 3, this.toCallsign);
            }

            this.S6().N9(output);
        }

        /**
         * Sizes the same three fields with Wd.va and caches the total in b_5.
         */
        @Override
        public int M5() {
            int size = this.b_5;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!Wd.Ma(this.message)) {
                    size += Wd.va(1, this.message);
                }

                if (!Wd.Ma(this.extraField)) {
                    size += Wd.va(2, this.extraField);
                }

                if (!Wd.Ma(this.toCallsign)) {
                    size += Wd.va(3, this.toCallsign);
                }

                size += this.S6().M5();
                this.b_5 = size;
                return size;
            }
        }

        /**
         * Equality over decoded text and the S6 values.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ChatMessage)) {
                return super.equals(obj);
            } else {
                ChatMessage other = (ChatMessage) obj;
                if (!this.getMessage().equals(other.getMessage())) {
                    return false;
                } else if (!this.getExtraField().equals(other.getExtraField())) {
                    return false;
                } else if (!this.getToCallsign().equals(other.getToCallsign())) {
                    return false;
                } else if (!this.S6().equals(other.S6())) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * All three strings are hashed unconditionally; empty strings still contribute.
         */
        @Override
        public int hashCode() {
            int hash = this.a_6;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getMessage().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getExtraField().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getToCallsign().hashCode();
                hash = 29 * hash + this.S6().hashCode();
                this.a_6 = hash;
                return hash;
            }
        }

        @Override
        public ChatMessage.Builder G_3() {
            return this == DEFAULT_INSTANCE ? new ChatMessage.Builder() : new ChatMessage.Builder().mergeFrom(this);
        }

        @Override
        public ChatMessage.Builder W_2() {
            return newBuilder();
        }

        @Override
        protected ChatMessage.Builder Db(ae.c parent) {
            return new ChatMessage.Builder(parent);
        }

        @Override
        public ChatMessage A() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public eo<ChatMessage> p1() {
            return PARSER;
        }

        @Override
        public lk.a W() {
            return W_2();
        }

        @Override
        public lk.a G() {
            return G_3();
        }

        @Override
        public lk A_3() {
            return A();
        }

        /**
         * Mutable chat message; each setter flags its field and each clearer restores the empty
         * default.
         */
        public static final class Builder extends ae.b<ChatMessage.Builder> implements ChatMessageOrBuilder {
            /**
             * Bits 1 message, 2 extra field, 4 destination callsign.
             */
            private int bitField0;
            private Object message;
            private Object extraField;
            private Object toCallsign;

            private Builder() {
                this.message = "";
                this.extraField = "";
                this.toCallsign = "";
            }

            private Builder(ae.c parent) {
                super(parent);
                this.message = "";
                this.extraField = "";
                this.toCallsign = "";
            }

            public static final Ea.b getDescriptor() {
                return RelayProtos.CHAT_MESSAGE_DESCRIPTOR;
            }

            @Override
            protected ae.g Ra() {
                return RelayProtos.CHAT_MESSAGE_FIELD_ACCESSOR_TABLE.d(ChatMessage.class, ChatMessage.Builder.class);
            }

            @Override
            public String getMessage() {
                Object ref = this.message;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.message = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getMessageBytes() {
                Object ref = this.message;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.message = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Resets to the default's empty text and clears bit 1; the other clear methods use -3
             * and -5 for bits 2 and 4.
             */
            public ChatMessage.Builder clearMessage() {
                this.message = ChatMessage.getDefaultInstance().getMessage();
                this.bitField0 &= -2;
                this.bb();
                return this;
            }

            public ChatMessage.Builder setMessage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.message = value;
                    this.bitField0 |= 1;
                    this.bb();
                    return this;
                }
            }

            /**
             * Bytes setters go through w.ba first; String setters store the value directly.
             */
            public ChatMessage.Builder setMessageBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.message = value;
                    this.bitField0 |= 1;
                    this.bb();
                    return this;
                }
            }

            @Override
            public String getExtraField() {
                Object ref = this.extraField;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.extraField = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getExtraFieldBytes() {
                Object ref = this.extraField;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.extraField = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public ChatMessage.Builder clearExtraField() {
                this.extraField = ChatMessage.getDefaultInstance().getExtraField();
                this.bitField0 &= -3;
                this.bb();
                return this;
            }

            public ChatMessage.Builder setExtraField(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.extraField = value;
                    this.bitField0 |= 2;
                    this.bb();
                    return this;
                }
            }

            public ChatMessage.Builder setExtraFieldBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.extraField = value;
                    this.bitField0 |= 2;
                    this.bb();
                    return this;
                }
            }

            @Override
            public String getToCallsign() {
                Object ref = this.toCallsign;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.toCallsign = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getToCallsignBytes() {
                Object ref = this.toCallsign;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.toCallsign = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public ChatMessage.Builder clearToCallsign() {
                this.toCallsign = ChatMessage.getDefaultInstance().getToCallsign();
                this.bitField0 &= -5;
                this.bb();
                return this;
            }

            /**
             * Bit 4 marks the destination callsign as set.
             */
            public ChatMessage.Builder setToCallsign(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.toCallsign = value;
                    this.bitField0 |= 4;
                    this.bb();
                    return this;
                }
            }

            public ChatMessage.Builder setToCallsignBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    talvator.BTECH_Relay_ATAK_Plugin.w.ba(value);
                    this.toCallsign = value;
                    this.bitField0 |= 4;
                    this.bb();
                    return this;
                }
            }

            @Override
            public final boolean w9() {
                return true;
            }

            @Override
            public ChatMessage.Builder H6(ik other) {
                if (other instanceof ChatMessage) {
                    return this.mergeFrom((ChatMessage) other);
                }
                super.H6(other);
                return this;
            }

            /**
             * Non-empty text from other overwrites; empty text is ignored. Example: this has
             * message "hi" and other has only toCallsign "B1": the result keeps "hi" and gains
             * "B1".
             */
            public ChatMessage.Builder mergeFrom(ChatMessage other) {
                if (other == ChatMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getMessage().isEmpty()) {
                        this.message = other.message;
                        this.bitField0 |= 1;
                        this.bb();
                    }

                    if (!other.getExtraField().isEmpty()) {
                        this.extraField = other.extraField;
                        this.bitField0 |= 2;
                        this.bb();
                    }

                    if (!other.getToCallsign().isEmpty()) {
                        this.toCallsign = other.toCallsign;
                        this.bitField0 |= 4;
                        this.bb();
                    }

                    this.u4(other.S6());
                    this.bb();
                    return this;
                }
            }

            /**
             * Tags 10, 18 and 26: fields 1 to 3, each length-delimited text kept as read until a
             * String getter decodes it.
             */
            @Override
            public ChatMessage.Builder Z_2(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                try {
                    boolean done = false;

                    while (!done) {
                        int tag = input.Z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.message = input.Y();
                                this.bitField0 |= 1;
                                break;
                            case 18:
                                this.extraField = input.Y();
                                this.bitField0 |= 2;
                                break;
                            case 26:
                                this.toCallsign = input.Y();
                                this.bitField0 |= 4;
                                break;
                            default:
                                if (!super.cb(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (uf e) {
                    throw e.o();
                } finally {
                    this.bb();
                }

                return this;
            }

            @Override
            public ChatMessage.Builder clear_2() {
                super.clear_2();
                this.bitField0 = 0;
                this.message = "";
                this.extraField = "";
                this.toCallsign = "";
                return this;
            }

            @Override
            public ChatMessage F_2() {
                ChatMessage result = this.T_2();
                if (!result.w9()) {
                    throw talvator.BTECH_Relay_ATAK_Plugin.v.a.Ha(result);
                } else {
                    return result;
                }
            }

            @Override
            public ChatMessage T_2() {
                ChatMessage result = new ChatMessage(this);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.ab();
                return result;
            }

            private void buildPartial0(ChatMessage result) {
                int fromBitField0 = this.bitField0;
                if ((fromBitField0 & 1) != 0) {
                    result.message = this.message;
                }

                if ((fromBitField0 & 2) != 0) {
                    result.extraField = this.extraField;
                }

                if ((fromBitField0 & 4) != 0) {
                    result.toCallsign = this.toCallsign;
                }

            }

            @Override
            public ChatMessage.Builder Q_3() {
                return super.Q_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Q() {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return Z_2(input, extensionRegistry);
            }

            @Override
            public ChatMessage.Builder j1(Ea.g field, Object value) {
                return super.j1(field, value);
            }

            @Override
            public ChatMessage.Builder l0(Ea.g field) {
                return super.l0(field);
            }

            @Override
            public ChatMessage.Builder y0(Ea.l oneof) {
                return super.y0(oneof);
            }

            @Override
            public ChatMessage.Builder Q0(Ea.g field, Object value) {
                return super.Q0(field, value);
            }

            @Override
            public ChatMessage.Builder f1(Ea.g field, int index, Object value) {
                return super.f1(field, index, value);
            }

            @Override
            public final ChatMessage.Builder u4(Uv unknownFields) {
                return super.u4(unknownFields);
            }

            @Override
            public final ChatMessage.Builder u9(Uv unknownFields) {
                return super.u9(unknownFields);
            }

            @Override
            public ChatMessage A() {
                return ChatMessage.getDefaultInstance();
            }

            @Override
            public Ea.b s() {
                return RelayProtos.CHAT_MESSAGE_DESCRIPTOR;
            }

            @Override
            public lk A_3() {
                return A();
            }

            @Override
            public lk F() {
                return F_2();
            }

            @Override
            public lk T() {
                return T_2();
            }

            @Override
            public lk.a clear() {
                return clear_2();
            }
        }
    }

    /**
     * Read view for Member and its Builder; role and team each come as a raw number and as an enum
     * constant.
     */
    public interface MemberOrBuilder extends pk {
        int getRoleValue();

        Role getRole();

        int getTeamValue();

        Color getTeam();
    }

    /**
     * Immutable pair of enum numbers, role (field 1) and team colour (field 2), stored raw so
     * unknown numbers survive a round trip.
     */
    public static final class Member extends ae implements MemberOrBuilder {
        public static final int ROLE_FIELD_NUMBER = 1;
        public static final int TEAM_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final Member DEFAULT_INSTANCE;
        private static final eo<Member> PARSER;

        static {
            DEFAULT_INSTANCE = new Member();
            PARSER =
                    new talvator.BTECH_Relay_ATAK_Plugin.y<Member>() {
                        // Same parse and failure handling as TakPacket's PARSER, with a
                        // Member.Builder.
                        @Override
                        public Member f(m8 input, ExtensionRegistryLite extensionRegistry) throws uf {
                            Member.Builder builder = Member.newBuilder();
                            try {
                                builder.Z_2(input, extensionRegistry);
                            } catch (uf e) {
                                throw e.l(builder.T_2());
                            } catch (Sv e) {
                                throw e.a().l(builder.T_2());
                            } catch (IOException e) {
                                throw (new uf(e)).l(builder.T_2());
                            }

                            return builder.T_2();
                        }
                    };
        }

        /**
         * Raw numbers; getRole and getTeam map those without constants to UNRECOGNIZED.
         */
        private int role;
        private int team;
        private byte memoizedIsInitialized;

        private Member(ae.b<?> builder) {
            super(builder);
            this.role = 0;
            this.team = 0;
            this.memoizedIsInitialized = -1;
        }

        /**
         * Sets the flag first and the fields second; both end at their defaults either way.
         */
        private Member() {
            this.memoizedIsInitialized = -1;
            this.role = 0;
            this.team = 0;
        }

        public static Member getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Ea.b getDescriptor() {
            return RelayProtos.MEMBER_DESCRIPTOR;
        }

        public static Member.Builder newBuilder() {
            return DEFAULT_INSTANCE.G_3();
        }

        public static Member.Builder newBuilder(Member prototype) {
            return DEFAULT_INSTANCE.G_3().mergeFrom(prototype);
        }

        public static Member parseFrom(ByteString data) throws uf {
            return PARSER.z(data);
        }

        public static Member parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.s(data, extensionRegistry);
        }

        public static Member parseFrom(InputStream input) throws IOException {
            return Wd.Ua(PARSER, input);
        }

        public static Member parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Va(PARSER, input, extensionRegistry);
        }

        public static Member parseFrom(ByteBuffer data) throws uf {
            return PARSER.v(data);
        }

        public static Member parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.t(data, extensionRegistry);
        }

        public static Member parseFrom(m8 input) throws IOException {
            return Wd.Ya(PARSER, input);
        }

        public static Member parseFrom(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Za(PARSER, input, extensionRegistry);
        }

        public static Member parseDelimitedFrom(InputStream input) throws IOException {
            return Wd.ab(PARSER, input);
        }

        public static Member parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.bb(PARSER, input, extensionRegistry);
        }

        public static Member parseFrom(byte[] data) throws uf {
            return PARSER.a(data);
        }

        public static Member parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.w(data, extensionRegistry);
        }

        public static eo<Member> parser() {
            return PARSER;
        }

        @Override
        protected Object Eb(ae.h unused) {
            return new Member();
        }

        // Unknown fields kept by the base message.
        @Override
        public final Uv S6() {
            return this.c_4;
        }

        @Override
        protected ae.g Ia() {
            return RelayProtos.MEMBER_FIELD_ACCESSOR_TABLE.d(Member.class, Member.Builder.class);
        }

        @Override
        public int getRoleValue() {
            return this.role;
        }

        /**
         * forNumber returns null for numbers outside 0 to 8, and that null becomes UNRECOGNIZED.
         */
        @Override
        public Role getRole() {
            Role result = Role.forNumber(this.role);
            return result == null ? Role.UNRECOGNIZED : result;
        }

        @Override
        public int getTeamValue() {
            return this.team;
        }

        /**
         * Same for team, whose constants run from 0 to 14.
         */
        @Override
        public Color getTeam() {
            Color result = Color.forNumber(this.team);
            return result == null ? Color.UNRECOGNIZED : result;
        }

        @Override
        public final boolean w9() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes each field only when it differs from its enum's zero constant; Unspecifed and
         * Unspecifed_Color are both 0.
         */
        @Override
        public void N9(o8 output) throws IOException {
            if (this.role != Role.Unspecifed.d()) {
                output.M(1, this.role);
            }

            if (this.team != Color.Unspecifed_Color.d()) {
                output.M(2, this.team);
            }

            this.S6().N9(output);
        }

        /**
         * Sizes with the same conditions as N9, using k0 for each varint.
         */
        @Override
        public int M5() {
            int size = this.b_5;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.role != Role.Unspecifed.d()) {
                    size += o8.k0(1, this.role);
                }

                if (this.team != Color.Unspecifed_Color.d()) {
                    size += o8.k0(2, this.team);
                }

                size += this.S6().M5();
                this.b_5 = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Member)) {
                return super.equals(obj);
            } else {
                Member other = (Member) obj;
                // Compares raw numbers, so two different unknown values are unequal even though
                // both read as UNRECOGNIZED.
                if (this.role != other.role) {
                    return false;
                } else if (this.team != other.team) {
                    return false;
                } else if (!this.S6().equals(other.S6())) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            int hash = this.a_6;
            if (hash != 0) {
                return hash;
            } else {
                // Raw role and team numbers are hashed directly, without mapping them to
                // constants.
                hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.role;
                hash = 37 * hash + 2;
                hash = 53 * hash + this.team;
                hash = 29 * hash + this.S6().hashCode();
                this.a_6 = hash;
                return hash;
            }
        }

        @Override
        public Member.Builder G_3() {
            return this == DEFAULT_INSTANCE ? new Member.Builder() : new Member.Builder().mergeFrom(this);
        }

        @Override
        public Member.Builder W_2() {
            return newBuilder();
        }

        @Override
        protected Member.Builder Db(ae.c parent) {
            return new Member.Builder(parent);
        }

        @Override
        public Member A() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public eo<Member> p1() {
            return PARSER;
        }

        @Override
        public lk.a W() {
            return W_2();
        }

        @Override
        public lk.a G() {
            return G_3();
        }

        @Override
        public lk A_3() {
            return A();
        }

        /**
         * Mutable member; bit 1 is role, bit 2 team.
         */
        public static final class Builder extends ae.b<Member.Builder> implements MemberOrBuilder {
            private int bitField0;
            private int roleB;
            private int teamB;

            private Builder() {
                this.roleB = 0;
                this.teamB = 0;
            }

            private Builder(ae.c parent) {
                super(parent);
                this.roleB = 0;
                this.teamB = 0;
            }

            public static final Ea.b getDescriptor() {
                return RelayProtos.MEMBER_DESCRIPTOR;
            }

            @Override
            protected ae.g Ra() {
                return RelayProtos.MEMBER_FIELD_ACCESSOR_TABLE.d(Member.class, Member.Builder.class);
            }

            @Override
            public int getRoleValue() {
                return this.roleB;
            }

            @Override
            public Role getRole() {
                Role result = Role.forNumber(this.roleB);
                return result == null ? Role.UNRECOGNIZED : result;
            }

            /**
             * value.d() throws for UNRECOGNIZED, so that constant cannot be stored this way;
             * setRoleValue takes any raw number.
             */
            public Member.Builder setRole(Role value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.roleB = value.d();
                    this.bb();
                    return this;
                }
            }

            /**
             * No range check: 42 is stored, and getRole then reports UNRECOGNIZED.
             */
            public Member.Builder setRoleValue(int value) {
                this.roleB = value;
                this.bitField0 |= 1;
                this.bb();
                return this;
            }

            public Member.Builder clearRole() {
                this.bitField0 &= -2;
                this.roleB = 0;
                this.bb();
                return this;
            }

            @Override
            public int getTeamValue() {
                return this.teamB;
            }

            @Override
            public Color getTeam() {
                Color result = Color.forNumber(this.teamB);
                return result == null ? Color.UNRECOGNIZED : result;
            }

            /**
             * Team counterpart of setRole, with bit 2 and the same UNRECOGNIZED rule.
             */
            public Member.Builder setTeam(Color value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 2;
                    this.teamB = value.d();
                    this.bb();
                    return this;
                }
            }

            public Member.Builder setTeamValue(int value) {
                this.teamB = value;
                this.bitField0 |= 2;
                this.bb();
                return this;
            }

            public Member.Builder clearTeam() {
                this.bitField0 &= -3;
                this.teamB = 0;
                this.bb();
                return this;
            }

            @Override
            public final boolean w9() {
                return true;
            }

            @Override
            public Member.Builder H6(ik other) {
                if (other instanceof Member) {
                    return this.mergeFrom((Member) other);
                }
                super.H6(other);
                return this;
            }

            /**
             * Copies role and team only when non-zero, so a 0 in other leaves the current value.
             */
            public Member.Builder mergeFrom(Member other) {
                if (other == Member.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.role != 0) {
                        this.setRoleValue(other.getRoleValue());
                    }

                    if (other.team != 0) {
                        this.setTeamValue(other.getTeamValue());
                    }

                    this.u4(other.S6());
                    this.bb();
                    return this;
                }
            }

            /**
             * Tags 8 and 16: fields 1 and 2 as varints; raw numbers are stored without being
             * checked against the enums.
             */
            @Override
            public Member.Builder Z_2(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                try {
                    boolean done = false;

                    while (!done) {
                        int tag = input.Z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.roleB = input.A();
                                this.bitField0 |= 1;
                                break;
                            case 16:
                                this.teamB = input.A();
                                this.bitField0 |= 2;
                                break;
                            default:
                                if (!super.cb(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (uf e) {
                    throw e.o();
                } finally {
                    this.bb();
                }

                return this;
            }

            @Override
            public Member.Builder clear_2() {
                super.clear_2();
                this.bitField0 = 0;
                this.roleB = 0;
                this.teamB = 0;
                return this;
            }

            @Override
            public Member F_2() {
                Member result = this.T_2();
                if (!result.w9()) {
                    throw talvator.BTECH_Relay_ATAK_Plugin.v.a.Ha(result);
                } else {
                    return result;
                }
            }

            @Override
            public Member T_2() {
                Member result = new Member(this);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.ab();
                return result;
            }

            private void buildPartial0(Member result) {
                int fromBitField0 = this.bitField0;
                if ((fromBitField0 & 1) != 0) {
                    result.role = this.roleB;
                }

                if ((fromBitField0 & 2) != 0) {
                    result.team = this.teamB;
                }

            }

            @Override
            public Member.Builder Q_3() {
                return super.Q_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Q() {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return Z_2(input, extensionRegistry);
            }

            @Override
            public Member.Builder j1(Ea.g field, Object value) {
                return super.j1(field, value);
            }

            @Override
            public Member.Builder l0(Ea.g field) {
                return super.l0(field);
            }

            @Override
            public Member.Builder y0(Ea.l oneof) {
                return super.y0(oneof);
            }

            @Override
            public Member.Builder Q0(Ea.g field, Object value) {
                return super.Q0(field, value);
            }

            @Override
            public Member.Builder f1(Ea.g field, int index, Object value) {
                return super.f1(field, index, value);
            }

            @Override
            public final Member.Builder u4(Uv unknownFields) {
                return super.u4(unknownFields);
            }

            @Override
            public final Member.Builder u9(Uv unknownFields) {
                return super.u9(unknownFields);
            }

            @Override
            public Member A() {
                return Member.getDefaultInstance();
            }

            @Override
            public Ea.b s() {
                return RelayProtos.MEMBER_DESCRIPTOR;
            }

            @Override
            public lk A_3() {
                return A();
            }

            @Override
            public lk F() {
                return F_2();
            }

            @Override
            public lk T() {
                return T_2();
            }

            @Override
            public lk.a clear() {
                return clear_2();
            }
        }
    }

    /**
     * Read view for Battery and its Builder.
     */
    public interface BatteryOrBuilder extends pk {
        int getBattery();
    }

    /**
     * Immutable single-int message, field 1, written as a varint only when non-zero.
     */
    public static final class Battery extends ae implements BatteryOrBuilder {
        public static final int BATTERY_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final Battery DEFAULT_INSTANCE;
        private static final eo<Battery> PARSER;

        static {
            DEFAULT_INSTANCE = new Battery();
            PARSER =
                    new talvator.BTECH_Relay_ATAK_Plugin.y<Battery>() {
                        // Same parse and failure handling as TakPacket's PARSER, with a
                        // Battery.Builder.
                        @Override
                        public Battery f(m8 input, ExtensionRegistryLite extensionRegistry) throws uf {
                            Battery.Builder builder = Battery.newBuilder();
                            try {
                                builder.Z_2(input, extensionRegistry);
                            } catch (uf e) {
                                throw e.l(builder.T_2());
                            } catch (Sv e) {
                                throw e.a().l(builder.T_2());
                            } catch (IOException e) {
                                throw (new uf(e)).l(builder.T_2());
                            }

                            return builder.T_2();
                        }
                    };
        }

        private int battery;
        private byte memoizedIsInitialized;

        private Battery(ae.b<?> builder) {
            super(builder);
            this.battery = 0;
            this.memoizedIsInitialized = -1;
        }

        private Battery() {
            this.battery = 0;
            this.memoizedIsInitialized = -1;
        }

        public static Battery getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Ea.b getDescriptor() {
            return RelayProtos.BATTERY_DESCRIPTOR;
        }

        public static Battery.Builder newBuilder() {
            return DEFAULT_INSTANCE.G_3();
        }

        public static Battery.Builder newBuilder(Battery prototype) {
            return DEFAULT_INSTANCE.G_3().mergeFrom(prototype);
        }

        public static Battery parseFrom(ByteString data) throws uf {
            return PARSER.z(data);
        }

        public static Battery parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.s(data, extensionRegistry);
        }

        public static Battery parseFrom(InputStream input) throws IOException {
            return Wd.Ua(PARSER, input);
        }

        public static Battery parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Va(PARSER, input, extensionRegistry);
        }

        public static Battery parseFrom(ByteBuffer data) throws uf {
            return PARSER.v(data);
        }

        public static Battery parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.t(data, extensionRegistry);
        }

        public static Battery parseFrom(m8 input) throws IOException {
            return Wd.Ya(PARSER, input);
        }

        public static Battery parseFrom(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.Za(PARSER, input, extensionRegistry);
        }

        public static Battery parseDelimitedFrom(InputStream input) throws IOException {
            return Wd.ab(PARSER, input);
        }

        public static Battery parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return Wd.bb(PARSER, input, extensionRegistry);
        }

        public static Battery parseFrom(byte[] data) throws uf {
            return PARSER.a(data);
        }

        public static Battery parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws uf {
            return PARSER.w(data, extensionRegistry);
        }

        public static eo<Battery> parser() {
            return PARSER;
        }

        @Override
        protected Object Eb(ae.h unused) {
            return new Battery();
        }

        // Unknown fields kept by the base message.
        @Override
        public final Uv S6() {
            return this.c_4;
        }

        @Override
        protected ae.g Ia() {
            return RelayProtos.BATTERY_FIELD_ACCESSOR_TABLE.d(Battery.class, Battery.Builder.class);
        }

        @Override
        public int getBattery() {
            return this.battery;
        }

        @Override
        public final boolean w9() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * 0 is not written, so a level of 0 parses back as 0 with no sign that it was sent.
         */
        @Override
        public void N9(o8 output) throws IOException {
            if (this.battery != 0) {
                output.b(1, this.battery);
            }

            this.S6().N9(output);
        }

        /**
         * Size uses Y0, the counterpart of the b writer in N9.
         */
        @Override
        public int M5() {
            int size = this.b_5;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.battery != 0) {
                    size += o8.Y0(1, this.battery);
                }

                size += this.S6().M5();
                this.b_5 = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Battery)) {
                return super.equals(obj);
            } else {
                Battery other = (Battery) obj;
                if (this.getBattery() != other.getBattery()) {
                    return false;
                } else if (!this.S6().equals(other.S6())) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            int hash = this.a_6;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getBattery();
                hash = 29 * hash + this.S6().hashCode();
                this.a_6 = hash;
                return hash;
            }
        }

        @Override
        public Battery.Builder G_3() {
            return this == DEFAULT_INSTANCE ? new Battery.Builder() : new Battery.Builder().mergeFrom(this);
        }

        @Override
        public Battery.Builder W_2() {
            return newBuilder();
        }

        @Override
        protected Battery.Builder Db(ae.c parent) {
            return new Battery.Builder(parent);
        }

        @Override
        public Battery A() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public eo<Battery> p1() {
            return PARSER;
        }

        @Override
        public lk.a W() {
            return W_2();
        }

        @Override
        public lk.a G() {
            return G_3();
        }

        @Override
        public lk A_3() {
            return A();
        }

        /**
         * Mutable battery value; bit 1 records that it was set.
         */
        public static final class Builder extends ae.b<Battery.Builder> implements BatteryOrBuilder {
            private int bitField0;
            private int batteryB;

            private Builder() {
            }

            private Builder(ae.c parent) {
                super(parent);
            }

            public static final Ea.b getDescriptor() {
                return RelayProtos.BATTERY_DESCRIPTOR;
            }

            @Override
            protected ae.g Ra() {
                return RelayProtos.BATTERY_FIELD_ACCESSOR_TABLE.d(Battery.class, Battery.Builder.class);
            }

            @Override
            public int getBattery() {
                return this.batteryB;
            }

            /**
             * Bit 1 makes buildPartial0 copy the value even when it is 0.
             */
            public Battery.Builder setBattery(int value) {
                this.batteryB = value;
                this.bitField0 |= 1;
                this.bb();
                return this;
            }

            public Battery.Builder clearBattery() {
                this.bitField0 &= -2;
                this.batteryB = 0;
                this.bb();
                return this;
            }

            @Override
            public final boolean w9() {
                return true;
            }

            @Override
            public Battery.Builder H6(ik other) {
                if (other instanceof Battery) {
                    return this.mergeFrom((Battery) other);
                }
                super.H6(other);
                return this;
            }

            /**
             * A zero level in other does not overwrite this builder's value.
             */
            public Battery.Builder mergeFrom(Battery other) {
                if (other == Battery.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getBattery() != 0) {
                        this.setBattery(other.getBattery());
                    }

                    this.u4(other.S6());
                    this.bb();
                    return this;
                }
            }

            /**
             * Tag 8: field 1 as a varint, read with a0; other tags go to super.cb.
             */
            @Override
            public Battery.Builder Z_2(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                try {
                    boolean done = false;

                    while (!done) {
                        int tag = input.Z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.batteryB = input.a0();
                                this.bitField0 |= 1;
                                break;
                            default:
                                if (!super.cb(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (uf e) {
                    throw e.o();
                } finally {
                    this.bb();
                }

                return this;
            }

            @Override
            public Battery.Builder clear_2() {
                super.clear_2();
                this.bitField0 = 0;
                this.batteryB = 0;
                return this;
            }

            @Override
            public Battery F_2() {
                Battery result = this.T_2();
                if (!result.w9()) {
                    throw talvator.BTECH_Relay_ATAK_Plugin.v.a.Ha(result);
                } else {
                    return result;
                }
            }

            @Override
            public Battery T_2() {
                Battery result = new Battery(this);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.ab();
                return result;
            }

            /**
             * Copies the level only when bit 1 is set; otherwise the message keeps 0.
             */
            private void buildPartial0(Battery result) {
                if ((this.bitField0 & 1) != 0) {
                    result.battery = this.batteryB;
                }

            }

            @Override
            public Battery.Builder Q_3() {
                return super.Q_3();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Q() {
                return Q_3();
            }

            @Override
            public talvator.BTECH_Relay_ATAK_Plugin.w.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return Z_2(input, extensionRegistry);
            }

            @Override
            public Battery.Builder j1(Ea.g field, Object value) {
                return super.j1(field, value);
            }

            @Override
            public Battery.Builder l0(Ea.g field) {
                return super.l0(field);
            }

            @Override
            public Battery.Builder y0(Ea.l oneof) {
                return super.y0(oneof);
            }

            @Override
            public Battery.Builder Q0(Ea.g field, Object value) {
                return super.Q0(field, value);
            }

            @Override
            public Battery.Builder f1(Ea.g field, int index, Object value) {
                return super.f1(field, index, value);
            }

            @Override
            public final Battery.Builder u4(Uv unknownFields) {
                return super.u4(unknownFields);
            }

            @Override
            public final Battery.Builder u9(Uv unknownFields) {
                return super.u9(unknownFields);
            }

            @Override
            public Battery A() {
                return Battery.getDefaultInstance();
            }

            @Override
            public Ea.b s() {
                return RelayProtos.BATTERY_DESCRIPTOR;
            }

            @Override
            public lk A_3() {
                return A();
            }

            @Override
            public lk F() {
                return F_2();
            }

            @Override
            public lk T() {
                return T_2();
            }

            @Override
            public lk.a clear() {
                return clear_2();
            }
        }
    }

    /**
     * Shape kinds numbered 0 to 5 plus UNRECOGNIZED; ShapeMessage stores and sends the raw number
     * rather than the constant.
     */
    public enum ShapeType implements Vo {
        SHAPE_TYPE_UNKNOWN(0),
        SHAPE_TYPE_RECTANGLE(1),
        SHAPE_TYPE_CIRCLE(2),
        SHAPE_TYPE_POLYLINE(3),
        SHAPE_TYPE_POLYGON(4),
        SHAPE_TYPE_FREEFORM(5),
        /**
         * Marker for numbers with no constant; it has no descriptor and no number, so a() and d()
         * throw for it.
         */
        UNRECOGNIZED(-1);

        public static final int SHAPE_TYPE_UNKNOWN_VALUE = 0;
        public static final int SHAPE_TYPE_RECTANGLE_VALUE = 1;
        public static final int SHAPE_TYPE_CIRCLE_VALUE = 2;
        public static final int SHAPE_TYPE_POLYLINE_VALUE = 3;
        public static final int SHAPE_TYPE_POLYGON_VALUE = 4;
        public static final int SHAPE_TYPE_FREEFORM_VALUE = 5;
        /**
         * Adapter whose b method is forNumber, handed out by internalGetValueMap.
         */
        private static final lf.d<ShapeType> INTERNAL_VALUE_MAP = new lf.d<ShapeType>() {
            @Override
            public ShapeType b(int number) {
                return ShapeType.forNumber(number);
            }
        };
        private static final ShapeType[] VALUES;

        static {
            // values() in declaration order, used by valueOf(Ea.f) as a lookup table indexed by
            // desc.o().
            VALUES = values();
        }

        private final int value;

        ShapeType(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ShapeType valueOf(int value) {
            // Forwards to forNumber, so 7 returns null, not UNRECOGNIZED.
            return forNumber(value);
        }

        /**
         * Returns null for numbers without a constant; the getters in this class turn that null
         * into UNRECOGNIZED.
         */
        public static ShapeType forNumber(int value) {
            switch (value) {
                case 0:
                    return SHAPE_TYPE_UNKNOWN;
                case 1:
                    return SHAPE_TYPE_RECTANGLE;
                case 2:
                    return SHAPE_TYPE_CIRCLE;
                case 3:
                    return SHAPE_TYPE_POLYLINE;
                case 4:
                    return SHAPE_TYPE_POLYGON;
                case 5:
                    return SHAPE_TYPE_FREEFORM;
                default:
                    return null;
            }
        }

        public static lf.d<ShapeType> internalGetValueMap() {
            return INTERNAL_VALUE_MAP;
        }

        /**
         * Looks up by ordinal in getDescriptor().x(), so the constants' declaration order must
         * match that list; UNRECOGNIZED, declared last, is excluded by the check.
         */
        @Override
        public final Ea.f a() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            } else {
                return getDescriptor().x().get(this.ordinal());
            }
        }

        @Override
        public final Ea.e s() {
            return getDescriptor();
        }

        /**
         * Position 2 in the root's A() list; Role uses 1 and Color 0.
         */
        public static final Ea.e getDescriptor() {
            return RelayProtos.getDescriptor().A().get(2);
        }

        /**
         * Rejects descriptors of other enum types; -1 from desc.o() maps to UNRECOGNIZED, and any
         * other value indexes VALUES.
         */
        public static ShapeType valueOf(Ea.f desc) {
            if (desc.q() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.o() == -1 ? UNRECOGNIZED : VALUES[desc.o()];
            }
        }

        /**
         * UNRECOGNIZED throws IllegalArgumentException, which is why ShapeMessage.Builder.setType
         * rejects it.
         */
        @Override
        public final int d() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }
    }

    /**
     * Role numbers 0 to 8 plus UNRECOGNIZED, stored raw in Member's role field.
     */
    public enum Role implements Vo {
        /**
         * Member.N9 and M5 refer to this constant by name, so renaming it means changing them too.
         */
        Unspecifed(0),
        TeamMember(1),
        TeamLead(2),
        HQ(3),
        Sniper(4),
        Medic(5),
        ForwardObserver(6),
        RTO(7),
        K9(8),
        UNRECOGNIZED(-1);

        public static final int UNSPECIFED_VALUE = 0;
        public static final int TEAM_MEMBER_VALUE = 1;
        public static final int TEAM_LEAD_VALUE = 2;
        public static final int HQ_VALUE = 3;
        public static final int SNIPER_VALUE = 4;
        public static final int MEDIC_VALUE = 5;
        public static final int FORWARD_OBSERVER_VALUE = 6;
        public static final int RTO_VALUE = 7;
        public static final int K9_VALUE = 8;
        /**
         * Adapter whose b method is Role.forNumber.
         */
        private static final lf.d<Role> INTERNAL_VALUE_MAP = new lf.d<Role>() {
            @Override
            public Role b(int number) {
                return Role.forNumber(number);
            }
        };
        private static final Role[] VALUES;

        static {
            VALUES = values();
        }

        private final int value;

        Role(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Role valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Null for anything outside 0 to 8.
         */
        public static Role forNumber(int value) {
            switch (value) {
                case 0:
                    return Unspecifed;
                case 1:
                    return TeamMember;
                case 2:
                    return TeamLead;
                case 3:
                    return HQ;
                case 4:
                    return Sniper;
                case 5:
                    return Medic;
                case 6:
                    return ForwardObserver;
                case 7:
                    return RTO;
                case 8:
                    return K9;
                default:
                    return null;
            }
        }

        public static lf.d<Role> internalGetValueMap() {
            return INTERNAL_VALUE_MAP;
        }

        /**
         * Ordinal lookup, so the constant order must follow the descriptor's list.
         */
        @Override
        public final Ea.f a() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            } else {
                return getDescriptor().x().get(this.ordinal());
            }
        }

        @Override
        public final Ea.e s() {
            return getDescriptor();
        }

        /**
         * Position 1 in the root's A() list.
         */
        public static final Ea.e getDescriptor() {
            return RelayProtos.getDescriptor().A().get(1);
        }

        /**
         * Same checks as ShapeType.valueOf(Ea.f), against Role's descriptor.
         */
        public static Role valueOf(Ea.f desc) {
            if (desc.q() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.o() == -1 ? UNRECOGNIZED : VALUES[desc.o()];
            }
        }

        @Override
        public final int d() {
            // Throws for UNRECOGNIZED, which is why Member.Builder.setRole rejects it.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }
    }

    /**
     * Team colours 0 to 14 plus UNRECOGNIZED, stored raw in Member's team field.
     */
    public enum Color implements Vo {
        Unspecifed_Color(0),
        White(1),
        Yellow(2),
        Orange(3),
        Magenta(4),
        Red(5),
        Maroon(6),
        Purple(7),
        Dark_Blue(8),
        Blue(9),
        Cyan(10),
        Teal(11),
        Green(12),
        Dark_Green(13),
        Brown(14),
        UNRECOGNIZED(-1);

        public static final int UNSPECIFED_COLOR_VALUE = 0;
        public static final int WHITE_VALUE = 1;
        public static final int YELLOW_VALUE = 2;
        public static final int ORANGE_VALUE = 3;
        public static final int MAGENTA_VALUE = 4;
        public static final int RED_VALUE = 5;
        public static final int MAROON_VALUE = 6;
        public static final int PURPLE_VALUE = 7;
        public static final int DARK_BLUE_VALUE = 8;
        public static final int BLUE_VALUE = 9;
        public static final int CYAN_VALUE = 10;
        public static final int TEAL_VALUE = 11;
        public static final int GREEN_VALUE = 12;
        public static final int DARK_GREEN_VALUE = 13;
        public static final int BROWN_VALUE = 14;
        /**
         * Adapter whose b method is Color.forNumber.
         */
        private static final lf.d<Color> INTERNAL_VALUE_MAP = new lf.d<Color>() {
            @Override
            public Color b(int number) {
                return Color.forNumber(number);
            }
        };
        private static final Color[] VALUES;

        static {
            VALUES = values();
        }

        private final int value;

        Color(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Color valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Null for anything outside 0 to 14.
         */
        public static Color forNumber(int value) {
            switch (value) {
                case 0:
                    return Unspecifed_Color;
                case 1:
                    return White;
                case 2:
                    return Yellow;
                case 3:
                    return Orange;
                case 4:
                    return Magenta;
                case 5:
                    return Red;
                case 6:
                    return Maroon;
                case 7:
                    return Purple;
                case 8:
                    return Dark_Blue;
                case 9:
                    return Blue;
                case 10:
                    return Cyan;
                case 11:
                    return Teal;
                case 12:
                    return Green;
                case 13:
                    return Dark_Green;
                case 14:
                    return Brown;
                default:
                    return null;
            }
        }

        public static lf.d<Color> internalGetValueMap() {
            return INTERNAL_VALUE_MAP;
        }

        /**
         * Ordinal lookup like the other enums, so declaration order must match the descriptor's
         * list.
         */
        @Override
        public final Ea.f a() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            } else {
                return getDescriptor().x().get(this.ordinal());
            }
        }

        @Override
        public final Ea.e s() {
            return getDescriptor();
        }

        /**
         * Position 0 in the root's A() list.
         */
        public static final Ea.e getDescriptor() {
            return RelayProtos.getDescriptor().A().get(0);
        }

        /**
         * Same checks as the other enums' valueOf(Ea.f), against Color's descriptor.
         */
        public static Color valueOf(Ea.f desc) {
            if (desc.q() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.o() == -1 ? UNRECOGNIZED : VALUES[desc.o()];
            }
        }

        /**
         * Throws for UNRECOGNIZED, as in Role and ShapeType, so setTeam cannot store it.
         */
        @Override
        public final int d() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }
    }
}
